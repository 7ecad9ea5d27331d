/*
 * Declares an empty interface, so a banner listener has nothing to implement.
 */
package com.garvatix.somalienglish.listener

interface BannerAdListener
