/*
 * Lays out an atom's electrons into numbered shells for a given atomic number and draws them as
 * concentric circles around a red nucleus. Construction sets the size. init then creates seven
 * shell slots, clamps the atomic number and fills the shells through initSystem and
 * setAtomicNumber. draw relies on the shell count and radii those calls leave behind.
 */
import java.awt.Color;
import java.awt.Graphics;

class atom {
    int AtomicNumber = -1;
    int mass = 1;
    int width = 100;
    int height = 100;
    double radius = 100;
    Electron[] electrons = null;
    /**
     * Number of shells in use after the last fill; the sizing loop and draw only touch slots below
     * it.
     */
    int max_Electron = 0;
    int electron_size;
    int nucleon_size;

    int start = 1;
    int iRadius;

    atom() {
        init();
    }
    
    atom(int z_, int mass_, int width_, int height_){
        AtomicNumber = z_;
        mass = mass_;
        height = height_;
        width = width_;
        radius = Math.min(height, width);
        iRadius = Math.min(height, width);
        init();
    }

    public void init() {
        electrons = new Electron[ 7 ];
        // Clamped to 1..118; the fill order stays within the seven slots up to 118.
        AtomicNumber = Math.max( 1, Math.min( AtomicNumber, 118 ) );

        initSystem();

        // Example: radius 100 gives 100/7/2 = 7.14, cast to 7. The cap of 25 only applies from
        // radius 364 up.
        nucleon_size = Math.min( (int)(radius / 7 / 2), 25 );
    }

    private void initSystem() {
        // setAtomicNumber returns early when the number is unchanged, so the value is moved to 0,
        // which no clamped number equals, first and then back.
        int work_Z = AtomicNumber;

        // To force the system to update.
        setAtomicNumber( 0 );
        setAtomicNumber( work_Z );
    }

    public void setAtomicNumber( int newAtomicNumber ) {
        if (AtomicNumber == newAtomicNumber)
            return;

        AtomicNumber = newAtomicNumber;

        int currShell = 0;
        int shellCount = 0;
        int totalElectrons = 0;

        for (int i = 0; i < electrons.length; i++) {
            int sum2nl = 0;
            for (int j = 0; j <= i; j++) {
                // Sums 4j+2 for j up to i, giving 2(i+1)^2: 2, 8, 18, 32 for slots 0 to 3.
                sum2nl += -2 + (j + 1) * 4;
            }
            electrons[ i ] = new Electron( this, sum2nl, 0, 0.1 );
        }
        max_Electron = 0;

        // Fills subshells in the order 1s, 2s, 2p, 3s, 3p, 4s, 3d, 4p, 5s and onward. shellCount
        // is l plus one, so each subshell holds 4l+2 electrons, and currShell is its shell number.
        // Example: Z = 11 puts 2, 8 and 1 into slots 0, 1 and 2, making max_Electron 3.
        while (totalElectrons < newAtomicNumber) {

            if (currShell == 0) {
                currShell = 1;
                shellCount = 1;
            }
            else {
                if (shellCount > 1) {
                    currShell++;
                    shellCount--;
                }
                else {
                    int old_shell = currShell;
                    currShell = ((currShell + 1) / 2) + 1;
                    shellCount = (old_shell / 2) + 1;
                }
            }

            int elecsInShell = -2 + (shellCount * 4);

            max_Electron = Math.max( currShell, max_Electron );

            for (; totalElectrons < newAtomicNumber && elecsInShell > 0; totalElectrons++, elecsInShell--) {
                electrons[ currShell - 1 ].actual++;
            }
        }

        for (int i = 0; i < max_Electron; i++) {
            // Inner shells get smaller orbit radii. Example: radius 100 with three shells gives
            // 15, 22.5 and 45, and each second argument is 100/9*1.5 = 16, capped to 8.
            electrons[ i ].set_settings( 0.9*radius / (max_Electron - i) / 2, Math.min( (int)(radius / (max_Electron * max_Electron) * 1.5), 8 ) );
        }

    }

    public void draw(Graphics g, int pos_x, int pos_y) {

        for (int i = 0; i < max_Electron; i++) {
            g.drawOval( pos_x - (int)electrons[ i ].radius, pos_y - (int)electrons[ i ].radius, 2 * (int)electrons[ i ].radius, 2 * (int)electrons[ i ].radius );
            electrons[ i ].draw( g, pos_x, pos_y );
        }

        // The nucleus is filled last, so it sits on top of the shell circles.
        g.setColor( Color.red );
        g.fillOval( pos_x - nucleon_size / 2, pos_y - nucleon_size / 2, nucleon_size, nucleon_size );


    }

}
