package appmain;

import java.awt.Graphics;

import javax.swing.JPanel;

import daltatra.Daltatra;
import daltatra.Unit;

/**
 * Draws the 5x5 board of the parent's game. Internal x is the file minus 1 and y the rank minus 1,
 * so x = 0 is the rightmost column and y = 0 the top row.
 */
public class DaltatraPanel extends JPanel {
    private static final long serialVersionUID = 2804593718226479132L;

    private static final int SIZE = 5;	// squares per side

    private PlayingField parent;

    public DaltatraPanel(PlayingField parent){
	this.parent = parent;
	this.setVisible(true);
    }

    public void paintComponent(Graphics g){
	super.paintComponent(g);

	// Integer division leaves any leftover pixels at the right and bottom unused; the grid below
	// spans only SIZE squares, e.g. width 403 gives 80-pixel squares and a 400-pixel grid.
	int size_x = this.getWidth()/SIZE;  // square size
	int size_y = this.getHeight()/SIZE;
	Daltatra game = this.parent.getGame();

	// draw units
	for(int y = 0; y < SIZE; y++){
	    for(int x = 0; x < SIZE; x++){
		int value = game.getField(x, y);
		if(value != Unit.EMPTY){
		    // Columns are mirrored so x = 0 lands in the rightmost column.
		    g.drawImage(ImageFactory.getInstance().getImage(value, this),
				(SIZE - 1 - x)*size_x, y*size_y,
				size_x, size_y, this);
		}
	    }
	}

	// draw grid
	for(int i = 0; i <= SIZE; i++){
	    // The last line is clamped one pixel inside, e.g. 5*80 = 400 becomes 399, so the closing
	    // border stays visible.
	    int px = Math.min(i*size_x, SIZE*size_x - 1);
	    int py = Math.min(i*size_y, SIZE*size_y - 1);
	    g.drawLine(px, 0, px, SIZE*size_y - 1);
	    g.drawLine(0, py, SIZE*size_x - 1, py);
	}
    }
};
