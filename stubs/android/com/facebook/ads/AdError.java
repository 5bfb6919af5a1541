// Stand-in for the Facebook Audience Network SDK: the error a banner reports. This stand-in reports none.
package com.facebook.ads;

public class AdError {
}
