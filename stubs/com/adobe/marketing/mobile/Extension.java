/*
 * Stand-in for the Adobe Experience Platform Mobile SDK (com.adobe.marketing.mobile:core), which no
 * registry here serves. The base type of the extensions that MobileCore.registerExtensions takes.
 */
package com.adobe.marketing.mobile;

public abstract class Extension {
}
