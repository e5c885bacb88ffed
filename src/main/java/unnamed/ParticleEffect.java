/*
 * Balloon animation: fifteen sprites from the balloon sheet start at random heights below the
 * bottom edge and rise at their own speeds. Heights and speeds are floats, so sub-pixel steps add
 * up between frames. update moves every sprite and, once all are above the top, removes the effect
 * from Assets.screenManager. onHide removes the sprites, frees the balloon sprite, closes sound
 * slot 7 and releases the arrays, so an instance can't be shown a second time.
 */
package unnamed;

import javax.microedition.lcdui.game.Sprite;

// Shows a group of sprites rising upwards from below the screen and removes
// itself once all of them have left the top.
public final class ParticleEffect extends Component
{
    public ImageSprite[] particles;

    public float[] speeds;
    public float[] heights;

    public ParticleEffect()
    {
        x = 0;
        y = 0;
        width = 0;
        height = 0;

        particles = new ImageSprite[15];
        speeds = new float[particles.length];
        heights = new float[particles.length];

        Sprite balloons = Assets.getSprite(Assets.balloons);

        // Example: screen height 320 gives stepSize 3.2, and a random part of 25 gives (50 + 25) /
        // 100 * 3.2 = 2.4 pixels per update.
        float stepSize = Assets.screenHeight / 100.0f;

        final int rangePercent = 50;

        for (int i = 0; i < particles.length; i ++)
        {
            // Picks a random frame.

            particles[i] = new ImageSprite(balloons, Assets.randomInt(3), 0);

            // Rises between 0.5% and 1% of the screen height per update.

            speeds[i] = ((rangePercent + Assets.randomInt(100 - rangePercent)) / 100.0f) * stepSize;

            // Starts below the bottom edge of the screen.

            heights[i] = Assets.screenHeight + Assets.randomInt(Assets.screenHeight);
        }
    }

    /**
     * {@inheritDoc}
     */
    public final void onShow()
    {
        for (int i = 0; i < particles.length; i++)
        {
            Assets.screenManager.appendWidget(particles[i]);
            // The horizontal position is chosen once here; update keeps x and only changes y.
            particles[i].setPosition(Assets.randomInt(Assets.screenWidth), (int)heights[i]);
        }

        Assets.instance.soundPlayer.playSound(7, true);
    }

    /**
     * {@inheritDoc}
     */
    public final void onHide()
    {
        for (int i = 0; i < particles.length; i++)
        {
            Assets.screenManager.forceRemoveWidget(particles[i]);
        }

        Assets.clearSprite(Assets.balloons);

        Assets.instance.soundPlayer.closeSlot(7);

        release();
    }

    /**
     * {@inheritDoc}
     */
    public final void update()
    {
        ImageSprite particle;

        int offscreen = 0;

        for (int i = particles.length - 1; i >= 0; --i)
        {
            particle = particles[i];

            heights[i] -= speeds[i];
            particle.setPosition(particle.x, (int)heights[i]);

            // A balloon counts as gone once its bottom edge, y + height, is above 0.
            if (particle.y + particle.height < 0)
            {
                offscreen++;
            }
        }

        if (offscreen == particles.length)
        {
            Assets.screenManager.removeWidget(this);
        }
    }

    /**
     * {@inheritDoc}
     */
    public final void release()
    {
        super.release();

        particles = null;
        heights = null;
        speeds = null;
    }
}
