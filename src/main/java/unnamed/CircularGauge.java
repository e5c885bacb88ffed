/*
 * Draws a clock-style pie gauge: a white disc with a red sector that sweeps clockwise from twelve
 * o'clock by level degrees, with the clock icon drawn on top. The icon's size sets the gauge's
 * bounds. setProgress turns a part-of-whole pair into whole degrees and repaints only when that
 * value changes.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.game.Sprite;

public final class CircularGauge extends Component
{
   public short level;
   public Sprite icon;
   
   public CircularGauge()
   {
      icon = Assets.getSprite(Assets.clockIcon);
      width = icon.getWidth();
      height = icon.getHeight();
   }

   public final void setProgress(int mins, int maxs)
   {
      // Both counts are shifted into 16.16 form, and the scaled ratio is shifted back to whole
      // degrees, so 30 of 60 gives 180.
      int fm = mins << 16;
      int mm = maxs << 16;
      int frac = Assets.fixedDivide(fm, mm);
      int full = 360 << 16;
      int limit = Assets.fixedMultiply(frac, full);
      int degs = limit >> 16;
      if (degs != level)
      {
         level = (short)degs;
         repaint();
      }
   }

   public final void paint(Graphics g)
   {
      g.setColor(0xFFFFFF);
      g.fillArc(x + 1, y + 1, width - 2, height - 2, 0, 360);
      g.setColor(0xFF0000);
      // A start of 90 is twelve o'clock, and a negative arc sweeps clockwise in MIDP.
      g.fillArc(x + 1, y + 1, width - 2, height - 2, 90, -level);
      icon.setPosition(x, y);
      icon.paint(g);
   }

   public final void release()
   {
      icon = null;
   }
}
