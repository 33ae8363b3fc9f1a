// Stand-in for the ad SDK's ad network types.
package com.solbevex.ad.data;

public enum AdType { CSJ, GDT }
