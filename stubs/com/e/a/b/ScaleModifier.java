// Stands in for the scale modifier of the particle effect library (start scale, end scale, start ms, end ms).
// The plain particle stand-in ParticleSystem does not animate its particles, so the values are not kept.
package com.e.a.b;

public class ScaleModifier {

    public ScaleModifier(float initialValue, float finalValue, long startMillis, long endMillis) {
    }
}
