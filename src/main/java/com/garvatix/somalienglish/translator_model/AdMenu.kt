/*
 * Holds an ad menu entry built from an integer icon or an image URL.
 */
package com.garvatix.somalienglish.translator_model

class AdMenu {

    var appIcon = 0

    var title: String
    val appLink : String
    val imageURL : String

    constructor(appIcon: Int, title: String, appLink: String){
        this.appIcon = appIcon
        imageURL = ""
        this.title = title
        this.appLink = appLink
    }

    /**
     * Here appIcon stays 0; the icon constructor leaves imageURL empty instead.
     */
    constructor(title: String, appLink: String, imageURL: String){
        this.title = title
        this.appLink = appLink
        this.imageURL = imageURL
    }

}
