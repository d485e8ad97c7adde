package com.fenvatia.scaleen.component;

import android.content.Context;
import android.view.ViewConfiguration;
import android.view.animation.AnimationUtils;
import android.view.animation.Interpolator;

/**
 * Scroller with two modes. A timed scroll eases through viscousFluid or a given interpolator. A
 * fling follows a precomputed spline. Positions change only when computeScrollOffset is polled.
 */
public class FlingScroller {
	private static final int DEFAULT_DURATION = 250;

	/**
	 * ln 0.75 / ln 0.9 ≈ 2.73. It sets how fling duration and distance grow with velocity.
	 */
	private static final float DECELERATION_EXPONENT = (float) (Math.log(0.75) / Math
			.log(0.9));

	private static final float FLING_REF_DISTANCE = 800f;

	private static final int MODE_SCROLL = 0;

	private static final int MODE_FLING = 1;

	private static final float SPLINE_P1 = .4f;
	private static final float SPLINE_P2 = .6f;

	private static final int SPLINE_SAMPLES = 100;

	/**
	 * Distance fraction at time i / 100. It has 101 entries so that index + 1 stays valid for
	 * index 99.
	 */
	private static final float[] SPLINE_TABLE;
	private static float VISCOUS_SCALE;
	private static float VISCOUS_NORMALIZE;
	static {
		SPLINE_TABLE = new float[SPLINE_SAMPLES + 1];

		// Sample the bezier curve by bisection so that the table can be
		// looked up by time; the lower bound carries over between samples.
		float lo = 0, hi, mid, xSeeking, tx, coef, cube;
		// lo is not reset because percentTime only increases and the curve is monotone, so each
		// search starts from the previous root. The stored y uses inner control values 1 and 1.
		for (int loop = 0; loop <= SPLINE_SAMPLES; ++loop) {
			// Percentage time
			float percentTime = loop / (float) SPLINE_SAMPLES;
			hi = 1f;
			while (true) {
				mid = lo + ((hi - lo) / 2f);
				coef = 3f * mid * (1f - mid);
				cube = mid * mid * mid;
				xSeeking = ((1f - mid) * SPLINE_P1 + SPLINE_P2 * mid) * coef + cube;
				tx = xSeeking - percentTime;
				if (Math.abs(tx) < 0.00001) {
					break;
				}  else {
					if (tx > 0) {
						hi = mid;
					} else {
						lo = mid;
					}
				}
			}
			SPLINE_TABLE[loop] = coef + cube;
		}
		// Forces an exact 1 so the fling ends at its full distance despite the bisection
		// tolerance.
		SPLINE_TABLE[SPLINE_SAMPLES] = 1.0f;

		VISCOUS_SCALE = 8.0f;
		VISCOUS_NORMALIZE = 1.0f;
		// The normalize factor must be 1 while viscousFluid(1) is computed; its reciprocal then
		// makes viscousFluid(1) return exactly 1.
		VISCOUS_NORMALIZE = 1.0f / viscousFluid(1.0f);
	}

	private float durationReciprocal;
	private float deltaX;
	private float deltaY;
	private boolean finished = true;
	private Interpolator interpolator;

	// starting time
	private long startTime; 
	private int startX;
	private int startY;
	private int duration;
	
	// current scroll position
	private int currX; 
	private int currY;
	
	// where the scroll ends
	private int finalX;
	private int finalY; 
	
	// bounds of the fling
	private int minX;
	private int maxX;
	private int minY;
	private int maxY;
	private int mode;
	private float distance;
	// used for fling
	private float friction;
	private final float physicalScale; 
	
	private boolean useFlywheel;

	public FlingScroller(Context context) {
		this(context, null);
	}

	public FlingScroller(Context context, Interpolator interpolator) {
		this(context, interpolator, true); // always flywheel
	}

	
	public FlingScroller(Context context, Interpolator interpolator,boolean flywheel) {
		this.interpolator = interpolator;
		// Pixels per inch: density 3.0 gives 480.
		physicalScale = context.getResources().getDisplayMetrics().density * 160.0f;
		friction = computeDeceleration(ViewConfiguration.getScrollFriction());
		useFlywheel = flywheel;
	}

	/**
	 * Converts in/s² to px/s². At 480 px/in and friction 0.015 this gives about 2780.
	 */
	private float computeDeceleration(float friction) {
		// gravity in inches per second squared
		return 386.0878f * physicalScale * friction;
	}

	static float viscousFluid(float x) {
		x *= VISCOUS_SCALE;
		if (x < 1.0f) {
			x -= (1.0f - (float)Math.exp(-x));
		} else {
			// 1/e
			float start = 0.36787945f;
			x = start + (1.0f - (float)Math.exp(1.0f - x)) * 0.63212055f;
		}
		x *= VISCOUS_NORMALIZE;
		return x;
	}

	/**
	 * forceFinish to stop any thing
	 */
	public void abortAnimation() { 
		currX = finalX;
		currY = finalY;
		finished = true;
	}

	/**
	 * Call this when you want to know the state of the scroller every frame.
	 * There are two values you ought to check to learn the scroller's state:
	 * the X offset (getCurrX()) and the Y offset (getCurrY()). You can check if
	 * the scroller is finished (isFinished()). When the values stop changing
	 * and isFinished() returns true then you know the scrolling has been
	 * completed.
	 * 
	 * @returns True if the scroller position should be updated.
	 */
	public boolean computeScrollOffset() { 
		if (finished) {
			return false;
		}
		
		int timePassed = (int) (AnimationUtils.currentAnimationTimeMillis() - startTime); 
		
		if (timePassed < duration) {
			switch (mode) {
			case MODE_SCROLL:
				// Fraction of the duration elapsed: 100 ms of 250 gives 0.4.
				float x = timePassed * durationReciprocal;

				if (interpolator == null) {
					x = viscousFluid(x);
				} else {
					x = interpolator.getInterpolation(x);
				}
				
				currX = startX + Math.round(deltaX * x);
				currY = startY + Math.round(deltaY * x);
				break;
			case MODE_FLING:
				// With duration 500 and 123 ms passed, timeCurrent is 0.246. That gives index 24,
				// and the result is 60% of the way from table[24] to table[25].
				final float timeCurrent = (float) timePassed / duration;
				final int index = (int) (SPLINE_SAMPLES * timeCurrent);
				final float timeBefore = index / (float) SPLINE_SAMPLES;
				final float timeAfter = (index + 1) / (float) SPLINE_SAMPLES;
				final float distanceBefore = SPLINE_TABLE[index];
				// interpolate between the two neighbouring table entries
				final float distanceCoef = distanceBefore + (timeCurrent - timeBefore)
						/ (timeAfter - timeBefore) * (SPLINE_TABLE[index + 1] - distanceBefore);
				
				currX = startX + Math.round((finalX - startX) * distanceCoef);
				// Clamped on every frame. The fling ends early once both axes reach their final
				// value.
				currX = Math.min(currX, maxX);
				currX = Math.max(currX, minX);

				currY = startY + Math.round(distanceCoef * (finalY - startY));
				currY = Math.min(currY, maxY);
				currY = Math.max(currY, minY);

				if (currX == finalX && currY == finalY) {
					finished = true;
				}
				break;
			}
		} else {
			// On timeout the scroller snaps to the end but still returns true once, so the caller
			// applies the final position.
			currX = finalX;
			currY = finalY;
			finished = true;
		}
		return true;
	}
	
	/**
	 * Extend the scroll animation. This allows a running animation to scroll
	 * further and longer, when used with {@link #setFinalX(int)} or
	 * {@link #setFinalY(int)}.
	 * 
	 * @param extend
	 *            Additional time to scroll in milliseconds.
	 * @see #setFinalX(int)
	 * @see #setFinalY(int)
	 */
	public void extendDuration(int extend) {
		int passed = elapsedTime();
		// Measured from the start, not from now: 100 ms passed plus extend 300 gives duration 400,
		// which is 300 ms more.
		duration = passed + extend;
		durationReciprocal = 1f / duration;
		finished = false;
	}

	/**
	 * Start scrolling based on a fling gesture. The distance travelled will
	 * depend on the initial velocity of the fling.
	 * 
	 * @param startX
	 *            Starting point of the scroll (X)
	 * @param startY
	 *            Starting point of the scroll (Y)
	 * @param velocityX
	 *            Initial velocity of the fling (X) measured in pixels per
	 *            second.
	 * @param velocityY
	 *            Initial velocity of the fling (Y) measured in pixels per
	 *            second
	 * @param minX
	 *            Minimum X value. The scroller will not scroll past this
	 *            point.
	 * @param maxX
	 *            Maximum X value. The scroller will not scroll past this
	 *            point.
	 * @param minY
	 *            Minimum Y value. The scroller will not scroll past this
	 *            point.
	 * @param maxY
	 *            Maximum Y value. The scroller will not scroll past this
	 *            point.
	 */
	public void fling(int startX, int startY, int velocityX, int velocityY,
			int minX, int maxX, int minY, int maxY) {
		// While a fling runs, a new fling whose velocity matches the running one in sign on both
		// axes is boosted by the current speed along the old direction.
		if (useFlywheel && !finished) {
			float currVel = currentVelocity();

			float velX = finalX - this.startX;
			float velY = finalY - this.startY;
			float newVel = (float) Math.sqrt(velX * velX + velY * velY);
			
			float aX = velX / newVel * currVel;
			float aY = velY / newVel * currVel;

			float sx = Math.signum(velocityX);
			float ax = Math.signum(aX);
			if (sx == ax) {
				float sy = Math.signum(velocityY);
				float ay = Math.signum(aY);
				if (sy == ay) {
					velocityX += aX;
					velocityY += aY;
				}
			}
		}

		mode = MODE_FLING;
		finished = false;

		float velMag = (float) Math.sqrt(velocityX * velocityX + velocityY * velocityY);
		
		// Holds the starting speed magnitude for currentVelocity.
		distance = velMag;

		// The duration and the distance of the fling follow from the velocity
		float l = SPLINE_P1 * velMag / FLING_REF_DISTANCE;
		double dur = Math.exp(Math.log(l) / (DECELERATION_EXPONENT - 1.0));

		duration = (int) (dur * 1000);
		startTime = AnimationUtils.currentAnimationTimeMillis();
		
		this.startX = startX;
		this.startY = startY;

		float coeffX = velMag == 0 ? 1.0f : velocityX / velMag;
		float coeffY = velMag == 0 ? 1.0f : velocityY / velMag;

		int totalDistance = (int) (FLING_REF_DISTANCE * Math.exp(DECELERATION_EXPONENT
				/ (DECELERATION_EXPONENT - 1.0)
				* Math.log(l)));

		this.minX = minX;
		this.maxX = maxX;
		this.minY = minY;
		this.maxY = maxY;

		// Clamped to the bounds without shortening duration, so a clamped fling stops early at the
		// bound.
		finalX = startX + Math.round(totalDistance * coeffX);
		// Pin to minX <= finalX <= maxX
		finalX = Math.min(finalX, this.maxX);
		finalX = Math.max(finalX, this.minX);

		finalY = startY + Math.round(totalDistance * coeffY);
		// Pin to minY <= finalY <= maxY
		finalY = Math.min(finalY, this.maxY);
		finalY = Math.max(finalY, this.minY);
	}

	public final void setFinished(boolean finished) {
		this.finished = finished;
	}

	/**
	 * Returns the current velocity.
	 * 
	 * @return The original velocity less the deceleration. Result may be
	 *         negative.
	 */
	public float currentVelocity() {
		// Speed 4000, friction 2780 and 500 ms elapsed give 4000 - 695 = 3305.
		return distance - (friction * elapsedTime()) / 2000.0f;
	}

	public final int getCurrX() {
		return currX;
	}

	public final int getCurrY() {
		return currY;
	}

	public final int getDuration() {
		return duration;
	}

	public final int getFinalX() {
		return finalX;
	}

	public final int getFinalY() {
		return finalY;
	}

	public final int getStartX() {
		return startX;
	}

	public final int getStartY() {
		return startY;
	}

	public final boolean isFinished() {
		return finished;
	}

	/**
	 * Returns whether the scroller has finished scrolling and is going in the
	 * same direction as the suggested x and y velocities.
	 * 
	 * @param velX
	 *            X velocity
	 * @param velY
	 *            Y velocity
	 * @return {@code true} if scrolling is happening in the same direction as
	 *         the given velocities, {@code false} otherwise.
	 */
	public boolean isScrollingInDirection(float velX, float velY) {
		return !finished && Math.signum(velX) == Math.signum(finalX - startX)
				&& Math.signum(velY) == Math.signum(finalY - startY);
	}

	/**
	 * Sets the final position (X) for this scroller.
	 * 
	 * @param newX
	 *            The new X offset as an absolute distance from the origin.
	 * @see #extendDuration(int)
	 * @see #setFinalY(int)
	 */
	public void setFinalX(int newX) {
		finalX = newX;
		// deltaX is read only in scroll mode; a fling moves toward finalX directly.
		deltaX = finalX - startX;
		finished = false;
	}

	/**
	 * Sets the final position (Y) for this scroller.
	 * 
	 * @param newY
	 *            The new Y offset as an absolute distance from the origin.
	 * @see #extendDuration(int)
	 * @see #setFinalX(int)
	 */
	public void setFinalY(int newY) {
		finalY = newY;
		deltaY = finalY - startY;
		finished = false;
	}

	public final void setFriction(float friction) {
		this.friction = computeDeceleration(friction);
	}

	/**
	 * Start scrolling by providing a starting point and the distance to travel.
	 * The scroll will use the default value of 250 milliseconds for the
	 * duration.
	 * 
	 * @param startX
	 *            Starting horizontal scroll offset in pixels. Positive numbers
	 *            will scroll the content to the left.
	 * @param startY
	 *            Starting vertical scroll offset in pixels. Positive numbers
	 *            will scroll the content up.
	 * @param dx
	 *            Horizontal distance to travel. Positive numbers will scroll
	 *            the content to the left.
	 * @param dy
	 *            Vertical distance to travel. Positive numbers will scroll the
	 *            content up.
	 */
	public void startScroll(int startX, int startY, int dx, int dy) {
		startScrollWithDuration(startX, startY, dx, dy, DEFAULT_DURATION);
	}

	/**
	 * Start scrolling by providing a starting point and the distance to travel.
	 * 
	 * @param startX
	 *            Starting horizontal scroll offset in pixels. Positive numbers
	 *            will scroll the content to the left.
	 * @param startY
	 *            Starting vertical scroll offset in pixels. Positive numbers
	 *            will scroll the content up.
	 * @param dx
	 *            Horizontal distance to travel. Positive numbers will scroll
	 *            the content to the left.
	 * @param dy
	 *            Vertical distance to travel. Positive numbers will scroll the
	 *            content up.
	 * @param duration
	 *            Duration of the scroll in milliseconds.
	 */
	public void startScrollWithDuration(int startX, int startY, int dx, int dy,
			int duration) {
		mode = MODE_SCROLL;
		// set the finished flag
		finished = false;
		this.duration = duration;
		startTime = AnimationUtils.currentAnimationTimeMillis();
		this.startX = startX;
		this.startY = startY;
		finalX = startX + dx;
		finalY = startY + dy;
		deltaX = dx;
		deltaY = dy;
		// 250 ms gives 0.004 per ms.
		durationReciprocal = 1f / this.duration;
	}

	/**
	 * Returns how long the scroll event has been running.
	 * 
	 * @return The elapsed time in milliseconds.
	 */
	public int elapsedTime() {
		return (int) (AnimationUtils.currentAnimationTimeMillis() - startTime);
	}
}
