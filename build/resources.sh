#!/usr/bin/env bash
# Run by Maven (exec-maven-plugin) after it copied the AARs to target/aars: unpacks each AAR, makes
# R for the app and every library and the resource apk with Debian's aapt, and puts the libraries'
# classes and R on the class path (target/classes). Robolectric reads the apk through
# com/android/tools/test_config.properties.
set -euo pipefail
top=$PWD
t=$top/target
mkdir -p "$t/classes/com/android/tools" "$t/r"
res=() pkgs=()
for aar in "$t"/aars/*.aar; do
  d=${aar%.aar}
  mkdir -p "$d" && (cd "$d" && jar xf "$aar")
  for j in "$d"/classes.jar "$d"/libs/*.jar; do
    [ -f "$j" ] && (cd "$t/classes" && jar xf "$j")
  done
  if [ -d "$d/res" ]; then
    # aapt v1 wants ids as <item type="id">, and knows no android:lStar (Android 12): that attribute
    # becomes a local one, read back under its R name below.
    find "$d/res" -name '*.xml' -path '*values*' -exec sed -i -e 's|<id name=\("[^"]*"\) */>|<item type="id" name=\1/>|g' \
      -e 's|"android:lStar"|"lStarCompat" format="float"|' {} +
    res+=(-S "$d/res")
  fi
  pkgs+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml")")
done
aapt package -f -m --auto-add-overlay --no-version-vectors -M src/main/AndroidManifest.xml -S src/main/res "${res[@]}" \
  -I /usr/share/android-framework-res/framework-res.apk --custom-package com.garvatix.somalienglish \
  --extra-packages "$(IFS=:; echo "${pkgs[*]}")" -J "$t/r" -F "$t/resources.ap_"
find "$t/r" -name R.java -exec sed -i 's/ColorStateListItem_lStarCompat/ColorStateListItem_android_lStar/' {} +
javac -nowarn -d "$t/classes" $(find "$t/r" -name R.java)
printf 'android_merged_manifest=%s\nandroid_resource_apk=%s\nandroid_custom_package=com.garvatix.somalienglish\n' \
  "$top/src/main/AndroidManifest.xml" "$t/resources.ap_" > "$t/classes/com/android/tools/test_config.properties"
