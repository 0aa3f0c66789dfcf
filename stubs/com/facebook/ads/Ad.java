// Stand-in for Facebook Audience Network (com.facebook.ads): an ad handed to listeners.
package com.facebook.ads;

public interface Ad {
}
