/*
 * Immutable value holding a count and an x/y velocity pair. Equality, hashing and text form use
 * all three fields.
 */
package me.lanleza.ui.contentview;

final class DecelerationData {
    private final int count;
    private final float velocityX;
    private final float velocityY;

    public DecelerationData(int count, float velocityX, float velocityY) {
        this.count = count;
        this.velocityX = velocityX;
        this.velocityY = velocityY;
    }

    public final int getCount() {
        return this.count;
    }

    public final float getVelocityX() {
        return this.velocityX;
    }

    public final float getVelocityY() {
        return this.velocityY;
    }

    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof DecelerationData)) {
            return false;
        }
        DecelerationData other = (DecelerationData) obj;
        // Float.compare rather than != makes NaN equal to NaN and tells 0.0f apart from -0.0f,
        // which keeps equals consistent with Float.hashCode.
        if (this.count != other.count || Float.compare(this.velocityX, other.velocityX) != 0 || Float.compare(this.velocityY, other.velocityY) != 0) {
            return false;
        }
        return true;
    }

    public int hashCode() {
        // Combines the three hashes with the usual multiplier 31; for example, count 2 with both
        // velocities 0.0f gives (2*31+0)*31+0 = 1922.
        return (((Integer.hashCode(this.count) * 31) + Float.hashCode(this.velocityX)) * 31) + Float.hashCode(this.velocityY);
    }

    public String toString() {
        return "DecelerationData(count=" + this.count + ", velocityX=" + this.velocityX + ", velocityY=" + this.velocityY + ')';
    }
}
