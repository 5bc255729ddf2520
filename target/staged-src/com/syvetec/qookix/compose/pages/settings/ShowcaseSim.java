package com.syvetec.qookix.compose.pages.settings;

import R4.Noise;

import T0.Mixer;

import java.util.ArrayList;
import java.util.List;
import java.util.ListIterator;

/**
 * Fixed-step animation state made of three springs and a crumb list, all advanced only by
 * updatePhysics.
 */
final class ShowcaseSim {
    private float acc;
    private boolean burstDone;
    private float elapsed;
    private long frame;
    private boolean prevBiteOpen;
    private float radius = 60.0f;
    private final Spring biteSpring = new Spring(0.0f, 0.0f, 300.0f, 26.0f, 0.0f, 19, null);
    private final Spring angleSpring = new Spring(0.0f, 0.0f, 90.0f, 9.0f, 0.0f, 19, null);
    private final Spring recoilSpring = new Spring(0.0f, 0.0f, 80.0f, 8.0f, 0.0f, 19, null);
    private final List<Crumb> crumbs = new ArrayList();

    /**
     * A count below 1 spawns nothing. Every crumb starts at angle -0.95 rad on the radius circle.
     * At radius 60 that is about (34.9, -48.8).
     */
    private final void spawnBurst(int count) {
        if (count >= 1) {
            float r = this.radius;
            double d = -0.95f;
            float x = r * ((float) Math.cos(d));
            float y = this.radius * ((float) Math.sin(d));
            // x is packed into the high 32 bits, y into the low 32 bits
            long packed = Mixer.e((((long) Float.floatToRawIntBits(x)) << 32) | (Float.floatToRawIntBits(y) & 4294967295L));
            // Unpack in the packing order: the low word is y and the high word is x. The int cast
            // drops the sign bits the shift brings in.
            int yBits = (int) (packed & 4294967295L);
            int xBits = (int) (packed >> 32);
            float atan2 = (float) Math.atan2(Float.intBitsToFloat(yBits), Float.intBitsToFloat(xBits));
            for (int n = 0; n < count; n++) {
                Noise noise = Noise.INSTANCE;
                float angle = atan2 + ((noise.b() - 0.5f) * 2.2f);
                // Only a count of exactly 7 gets full speed. Any other count, including single
                // crumbs, moves at half speed.
                float speed = ((noise.b() * 90.0f) + 30.0f) * (count == 7 ? 1.0f : 0.5f);
                this.crumbs.add(new Crumb(Float.intBitsToFloat(xBits), Float.intBitsToFloat(yBits), ((float) Math.cos(angle)) * speed, (((float) Math.sin(angle)) * speed) - 40.0f, (noise.b() * 3.4f) + 1.6f, (noise.b() * 0.55f) + 0.5f, 0.0f, 64, null));
            }
        }
    }

    private final void updateCrumbs(float dt) {
        // Removing through the iterator avoids ConcurrentModificationException. A crumb whose age
        // reaches its life is dropped before it moves.
        ListIterator<Crumb> listIterator = this.crumbs.listIterator();
        while (listIterator.hasNext()) {
            Crumb next = listIterator.next();
            next.setAge(next.getAge() + dt);
            if (next.getAge() >= next.getLife()) {
                listIterator.remove();
            } else {
                // Velocity is updated before position. With dt = 1/180, vx is multiplied by
                // exp(-0.01), about 0.990, and vy grows by about 0.39 each step.
                next.setVx(next.getVx() * ((float) Math.exp(-1.8f * dt)));
                next.setVy(next.getVy() + (70.0f * dt));
                next.setX(next.getX() + (next.getVx() * dt));
                next.setY(next.getY() + (next.getVy() * dt));
            }
        }
    }

    public final float getAcc() {
        return this.acc;
    }

    public final float getAngleValue() {
        return this.angleSpring.getValue();
    }

    public final float getBiteValue() {
        return this.biteSpring.getValue();
    }

    /**
     * Returns the live list that updatePhysics adds to and removes from, not a copy.
     */
    public final List<Crumb> getCrumbs() {
        return this.crumbs;
    }

    public final float getElapsed() {
        return this.elapsed;
    }

    public final long getFrame() {
        return this.frame;
    }

    public final float getRadius() {
        return this.radius;
    }

    public final float getRecoilValue() {
        return this.recoilSpring.getValue();
    }

    /**
     * Only targets, values and velocities are zeroed. Stiffness, damping, crumbs, burstDone and
     * prevBiteOpen keep their values.
     */
    public final void resetSprings() {
        this.biteSpring.setTarget(0.0f);
        this.biteSpring.setValue(0.0f);
        this.biteSpring.setVelocity(0.0f);
        this.angleSpring.setTarget(0.0f);
        this.angleSpring.setValue(0.0f);
        this.angleSpring.setVelocity(0.0f);
        this.recoilSpring.setTarget(0.0f);
        this.recoilSpring.setValue(0.0f);
        this.recoilSpring.setVelocity(0.0f);
    }

    public final void setAcc(float acc) {
        this.acc = acc;
    }

    public final void setElapsed(float elapsed) {
        this.elapsed = elapsed;
    }

    public final void setFrame(long frame) {
        this.frame = frame;
    }

    public final void setRadius(float radius) {
        this.radius = radius;
    }

    public final void updatePhysics() {
        // The bite is open from 1.15s to 2.0s of every 3.4s cycle
        float phase = this.elapsed % 3.4f;
        // A negative or NaN phase also yields target 0.
        this.biteSpring.setTarget((phase < 1.15f || !(phase < 2.0f)) ? 0.0f : 1.0f);
        // Edges come from the target, so they fire on the step the target flips, before the spring
        // has moved.
        boolean open = this.biteSpring.getTarget() >= 0.5f;
        if (open && !this.prevBiteOpen) {
            this.angleSpring.setStiffness(90.0f);
            this.angleSpring.setDamping(9.0f);
            this.angleSpring.setTarget(-0.34f);
            Spring spring = this.angleSpring;
            spring.setVelocity(spring.getVelocity() + (-2.2f));
            this.recoilSpring.setTarget(1.0f);
            Spring spring2 = this.recoilSpring;
            spring2.setVelocity(spring2.getVelocity() + 3.2f);
            spawnBurst(7);
            this.burstDone = false;
        } else if (!open && this.prevBiteOpen) {
            // The close transition loosens the angle spring. The next opening restores 90 and 9.
            this.angleSpring.setStiffness(60.0f);
            this.angleSpring.setDamping(2.8f);
            this.angleSpring.setTarget(0.0f);
            this.recoilSpring.setTarget(0.0f);
        }
        // This must follow both edge checks, or neither transition would ever be seen.
        this.prevBiteOpen = open;
        // From the rising edge until the bite value settles within 0.05 of 1, each step may add
        // one more crumb.
        if (open && !this.burstDone && Noise.INSTANCE.b() < 0.5f) {
            spawnBurst(1);
        }
        if (open && Math.abs(this.biteSpring.getValue() - 1.0f) < 0.05f) {
            this.burstDone = true;
        }
        // Each call advances 1/180 s (about 5.6 ms) whatever the real frame time. This method
        // never advances elapsed.
        float dt = 1.0f / 180.0f;
        this.biteSpring.step(dt);
        this.angleSpring.step(dt);
        this.recoilSpring.step(dt);
        updateCrumbs(dt);
    }

    public ShowcaseSim() {
    }
}
