// Stands in for the alpha modifier of the particle effect library (start alpha, end alpha, start ms, end ms).
// The plain particle stand-in ParticleSystem does not animate its particles, so the values are not kept.
package com.e.a.b;

public class AlphaModifier {

    public AlphaModifier(int initialValue, int finalValue, long startMillis, long endMillis) {
    }
}
