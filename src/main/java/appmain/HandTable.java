/*
 * Paints one player's pieces in hand, read from the game that PlayingField holds. Each kind with a
 * nonzero count gets its own row, and the copies of that kind overlap sideways within the row.
 */
package appmain;

import java.awt.Graphics;

import javax.swing.JPanel;

import daltatra.Unit;

public class HandTable extends JPanel {
    private static final long serialVersionUID = 7195821405829270288L;

    private PlayingField parent;

    private int player;		// player
    
    public HandTable(PlayingField parent, int player){
	this.parent = parent;
	this.player = player;
	this.setVisible(true);
    }

    public void paintComponent(Graphics g){
	super.paintComponent(g);

	// Each image is two thirds of the panel width and one row tall, and the panel height is split
	// into Unit.KI rows.
	int size_x = this.getWidth()*2/3; // image size
	int size_y = this.getHeight()/Unit.KI;
	
	// show hands
	int step = 0;
	for(int i=0;i < Unit.KI + 1; i++){
	    int num = this.parent.getGame().getHand(this.player,i);
	    if(num > 0){
		// Copies are drawn from the highest index down, so copy 0 is painted last and lies on top.
		for(int j = num-1;j>=0; j--){
		    // draw image
		    g.drawImage(ImageFactory.getInstance().getImage(i + this.getPlayerMask(), this), 
				this.getXPos(j,step), this.getYPos(j,step), 
				size_x, size_y, this);		   
		}
		// step counts only the kinds that are held, so rows stay packed with no gaps for absent
		// kinds.
		step++;
	    }
	}
    }

    // private method

    private int getPlayerMask(){
	if(this.player == 0)
	    return Unit.SENTE;
	else
	    return Unit.GOTE;
    }

    /**
     * For a width of 90, sente copies sit at x 0, 30 and so on, while gote mirrors this, with copy
     * 0 at 30 and copy 1 at 0.
     */
    private int getXPos(int num, int step){
	int size_x = this.getWidth();
	if(this.player == 0){				// sente
	    return num*(size_x/3);
	}
	else{						// gote
	    return (size_x/3) - num*(size_x/3);
	}	
    }
    /**
     * Sente rows fill upward from the bottom edge and gote rows fill downward from the top.
     */
    private int getYPos(int num, int step){
	int size_y = this.getHeight()/Unit.KI;
	if(this.player == 0)
	    return this.getHeight() - (step+1)*size_y;
	else
	    return size_y*step;
    }
};
