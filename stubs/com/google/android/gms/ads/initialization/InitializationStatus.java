/*
 * Stand-in for Google's Mobile Ads SDK, which no registry here serves: the status handed to
 * OnInitializationCompleteListener; MainActivity reads nothing from it.
 */
package com.google.android.gms.ads.initialization;

public interface InitializationStatus {
}
