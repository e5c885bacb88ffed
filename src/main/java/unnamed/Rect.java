/*
 * Axis-aligned rectangle stored as left, top, width and height, with clipping, overlap tests,
 * union and a point test. The edge tests use <= and >=, so rectangles that only touch count as
 * overlapping, and a point on the right or bottom edge counts as inside.
 */
package unnamed;

public final class Rect {

	public int left, top, width, height;

	public final void setBounds(int left, int top, int width, int height) {
		this.left = left;
		this.top = top;
		this.width = width;
		this.height = height;
	}

	/**
	 * For (5,5,20,20) clipped to (0,0,10,10), right and bottom drop from 25 to 10, giving
	 * (5,5,5,5); a rectangle wholly outside the clip collapses to zero width or height on the clip
	 * edge.
	 */
	public final void clipTo(int clipLeft, int clipTop, int clipWidth, int clipHeight) {
		int clipRight = clipLeft + clipWidth;
		int clipBottom = clipTop + clipHeight;
		
		int left = this.left;
		int top = this.top;
		int right = this.left + this.width;
		int bottom = this.top + this.height;
		
		if(left < clipLeft) {
			left = clipLeft;
		} else if(left > clipRight) {
			left = clipRight;
		}
		
		if(top < clipTop) {
			top = clipTop;
		} else if(top > clipBottom) {
			top = clipBottom;
		}
		
		if(right > clipRight) {
			right = clipRight;
		}
		// Right never goes below left, so width stays non-negative.
		if(right < left) {
			right = left;
		}
		
		if(bottom > clipBottom) {
			bottom = clipBottom;
		}
		if(bottom < top) {
			bottom = top;
		}
		
		this.left = left;
		this.top = top;
		this.width = right - left;
		this.height = bottom - top;
	}

	public final boolean intersects(Rect boxB) {
		return intersectsRect(boxB.left, boxB.top, boxB.width, boxB.height);
	}

	public final boolean intersectsRect(int boxBLeft, int boxBTop, int boxBWidth, int boxBHeight) {
		// Despite the names, rightA and bottomA hold boxB's left and top, and leftA and topA hold
		// its right and bottom; the B values hold this rectangle's edges the same way.
		int rightA = boxBLeft;
		int bottomA = boxBTop;
		int leftA = boxBLeft + boxBWidth;
		int topA = boxBTop + boxBHeight;
		int rightB = this.left;
		int bottomB = this.top;
		int leftB = this.left + this.width;
		int topB = this.top + this.height;
		if (rightA <= leftB && leftA >= rightB && bottomA <= topB && topA >= bottomB) {
			return  true;
		} else {
			return false;
		}
	}

	public static boolean rectsIntersect(int x, int y, int width, int height, int otherX, int otherY, int otherWidth, int otherHeight)
	{
		if(otherX <= x + width && otherX + otherWidth >= x && otherY <= y + height && otherY + otherHeight >= y)
			return true;
		else
			return false;
	}

	public final void union(Rect r) {

		int rightA = r.left;
		int bottomA = r.top;
		int leftA = r.left + r.width;
		int topA = r.top + r.height;
		int rightB = this.left;
		int bottomB = this.top;
		int leftB = this.left + this.width;
		int topB = this.top + this.height;
		// The result is the smallest box holding both; a zero-size rectangle still pulls the
		// bounds out to its position.
		int left = Math.min(rightB, rightA);
		int top = Math.min(bottomB, bottomA);
		int right = Math.max(leftB, leftA);
		int bottom = Math.max(topB, topA);
		this.left = left;
		this.top = top;
		this.width = right - left;
		this.height = bottom - top;
	}

	public static boolean contains(int left, int top, int width, int height, int x, int y)
	{
		return (x >= left && y >= top) && (x <= left + width && y <= top + height);
	}
}
