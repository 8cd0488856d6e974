/*
 * Distorts an RGB image with a tangent-based ripple along two rotated axes. The constructor clamps
 * its inputs and precomputes values once. apply then replaces each pixel in the chosen region with
 * the mean of 17 displaced samples.
 */
package unnamed;

import android.graphics.Point;

public class RippleFilter implements ImageFilter{

	//FORM OF DISTORTION
	public final static byte 	mode_X   		= 0;
	/**
	 * mode_X limits nothing, mode_Circula changes only pixels outside a centred ellipse, and
	 * mode_Quad changes only an edge frame. Any other value changes every pixel, like mode_X.
	 */
	public final static byte 	mode_Circula   	= 1;
	public final static byte 	mode_Quad   	= 2;

	protected final static int  KernelSteps = 17;
	public Point[] points = new Point[KernelSteps];
	public double amplitude, sinAngle, cosAngle, scale;
	public byte mode;
	public int border = 24;

	public RippleFilter(int period, int dist) {
		this(period, dist, 45, mode_X);
	}

	public RippleFilter(int period, int dist, int angle, byte distmode){

		angle = Util.clamp(angle, -45, 45);

		sinAngle = Math.sin(toRadians(angle));
		cosAngle = Math.cos(toRadians(angle));

		period = Util.clamp(period, 2, 200);
		// tan(scale * t) repeats every PI / scale = period pixels, so period 10 gives scale 0.314.
		scale = Math.PI / period;

		mode = distmode;

		dist = Util.clamp(dist, -20, 20);
		if(dist==0)
			dist = 1;
		// The amplitude is quadratic in dist and keeps its sign, so dist -5 gives -2.5. Setting
		// dist 0 to 1 keeps the division by dist valid and gives 0.1.
		amplitude = (dist * dist) / 10.0 * (Math.abs(dist) / dist);

		//POINTS
		for (int i = 0; i < KernelSteps; i++)
		{
			double fraction = (i * 4) / (double)(KernelSteps);
			double x = (i) / (double)(KernelSteps);
			int yInteger = (int) fraction;
			double yFraction = fraction - yInteger;
			// Truncation leaves each offset at 0 or 1 on either axis; at 45 degrees, i = 12 gives
			// (1, 0).
			points[i] = new Point((int) (yFraction * cosAngle + x * sinAngle),
					(int) (x * cosAngle - yFraction * sinAngle));
		}

	}

	@Override
	public RgbImage apply(RgbImage src)
	{

		int width = src.getWidth();
		int height = src.getHeight();
		double xOffset = width/2.0;
		double yOffset = height/2.0;

		//fixed point value for an elongated circle
		int ellipseFactor = 16384;
		// This is fixed point with 16384 as 1.0, so a square image keeps a circle. For example,
		// 400x100 gives 4096, which quarters dy below.
		if (width > height)
			ellipseFactor = ellipseFactor * height / width;
		else
			ellipseFactor = ellipseFactor * width / height;

		// For 400x100, radiusSq is 21250. The corner (0, 0) has dx 200 and dy scaled to 12, which
		// sum to 40144, so that corner is processed.
		int cx = width>>1;
		int cy = height>>1;

		//radius^2 of the borders
		int radiusSq = (int)((cx*cx + cy*cy)*0.5);

		for (int i = 0; i < width; ++i)
		{
			for (int j = 0; j < height; ++j)
			{
				//DISTORTION CHECK
				if(mode == mode_Circula){
					int dx = cx - i;
					int dy = cy - j;

					//handle oblong shapes
					if (src.getWidth() > src.getHeight())
					{
						dy = (dy * ellipseFactor) >> 14;
					}
					else
					{
						dx = (dx * ellipseFactor) >> 14;
					}

					//continue if we are inside the circle
					if (dx*dx + dy*dy <= radiusSq)
					{
						continue;
					}
				}else if(mode == mode_Quad){
					// Keeps a 24-pixel frame: diagonals from the corners bound the left, top and
					// right strips, but not the bottom strip.
					if(!((i<border&&j<height-i&&j>=i)||(j<border&&i<width-j&&i>=j)||(i>width-border&&j>=width-i&&j<height+i-width)||(j>height-border)))
						continue;

				}

				int pixelX = (int)(i - xOffset);
				int pixelY = (int)(j - yOffset);
				int alpha = 0;
				int aHigh = 0;
				int afact = 0;

				// PIXEL FORMULA
				for (int k = 0; k < KernelSteps; k++)
				{
					double newX = (pixelX + points[k].x);
					double newY = (pixelY - points[k].y);

					// Rotates into the ripple axes and adds the tangent term. Near odd multiples
					// of PI/2 the tangent grows without bound, so the clamps pin those samples to
					// the image edge.
					double xT =(newX * cosAngle + newY * sinAngle);
					double yT =(-newX * sinAngle +newY * cosAngle);

					double sX = xT + amplitude*Math.tan(scale*xT);
					double sY = yT + amplitude*Math.tan(scale*yT);

					int newPixelX = (int)(sX * cosAngle - sY * sinAngle + xOffset);
					int newPixelY = (int)(sX * sinAngle + sY * cosAngle + yOffset);

					newPixelX = Util.clamp(newPixelX, 0, width - 1);
					newPixelY = Util.clamp(newPixelY, 0, height - 1);

					// The three sums collect red, green and blue; 17 samples stay well within int
					// range.
					alpha   += src.getRed(newPixelX, newPixelY);
					aHigh   += src.getGreen(newPixelX, newPixelY);
					afact   += src.getBlue(newPixelX, newPixelY);
				}


				//AFTER PROCESS AKTION

				src.setRgb(i,j,RgbImage.clamp(alpha/KernelSteps),
						RgbImage.clamp(aHigh/KernelSteps),
						RgbImage.clamp(afact/KernelSteps));
			}
		}

		// Pixels in later columns read neighbours that earlier columns have already rewritten.
		return src;

	}

	public double toRadians(int degrees){
		return degrees * Math.PI / 180;
	}

}
