// Stand-in for the StartApp ad SDK: a loaded ad, handed to AdEventListener callbacks.
package com.startapp.sdk.adsbase;

public class Ad {
}
