/*
 * Draws a ring of electron dots around a centre point. move advances each angle by d_angles and
 * turns it into x/y offsets at the given radius, and draw paints the first actual of the max slots
 * as blue circles. Positions are recomputed on the first draw and again on each draw while the
 * parent's start is positive.
 */
import java.awt.Color;
import java.awt.Graphics;

class Electron {
	double d_angles;
	int max=1;
	int actual=0;
	double radius=100;
	double[] angles=null;
	int[] x=null;
	int[] y=null;
	int electron_size;
	int first=1;
	atom parent;

	Electron(atom to_a, int num, double angle0, double dangle) {
		this.parent = to_a;
		this.max = num;
		d_angles = 1;
		int i;
		angles = new double[this.max];
		x = new int[this.max];
		y = new int[this.max];

		for (i=0; i<max; i++) {
			angles[i] = angle0;
			// d_angles is reassigned on each pass, so only the last random factor, between 1 and
			// 1.2 times dangle, is used.
			d_angles = dangle*(1+0.2*Math.random());
		}
	}

	public void move() {
		int i;
		for (i=0; i<max; i++) {
			angles[i] = angles[i] + d_angles;
			x[i] = (int)(radius*Math.cos(angles[i]));
			y[i] = (int)(radius*Math.sin(angles[i]));
		}
	}

	public void draw( Graphics g, int x0, int y0 ) {
		int i;
		x0 = x0 - electron_size/2;
		y0 = y0 - electron_size/2;

		if ( first>0 ) {
			move();
			first=0;
		}
		if ( parent.start>0 ) {
			move();
			first=0;
		}

		for ( i=0; i<actual; i++ ) {
			g.setColor( Color.blue );
			g.fillOval(x0+x[i], y0+y[i], electron_size, electron_size);
			g.setColor( Color.white );
		}
	}

	public void set_settings( double r, int electr_size ) {
		int i;
		radius = r;
		electron_size = electr_size;

		//re-distribute  angles...
		for (i=0; i<max; i++)
			angles[i] = angles[i] + i*2*Math.PI/actual;
	}
}
