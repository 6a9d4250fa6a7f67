/*
 * Pairs a text label with an angle rotated by 90 degrees and wrapped by % 360, so 300 is stored as
 * 30.
 */
package app.sessions.clock.pie;

public class PieSlice {
    public float angle;

    public PieSlice(float degrees, String label) {
        angle = (degrees + 90.0f) % 360.0f;
        this.label = label;
    }

    public float getAngle() {
        return this.angle;
    }

    public String getLabel() {
        return this.label;
    }

    public String label;
}
