// Stand-in for the AdMob banner view (com.google.ads.AdView): the old AdMob SDK is not served and ad services are not rebuilt.
package com.google.ads;

/**
 * Empty here. The SDK's AdView is an Android view that loads banners.
 */
public class AdView {
}
