/* Stand-in for the AppLovin MAX SDK (an ad service that cannot be had here): only what AdUtils calls. */
package com.applovin.mediation;

/**
 * Empty here; the SDK's MaxAd has getters.
 */
public interface MaxAd {
}
