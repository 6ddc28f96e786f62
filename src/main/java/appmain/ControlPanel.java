package appmain;

import java.awt.Graphics;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JPanel;

/**
 * Toolbar of four navigation buttons that step the parent's kifu; after every step the buttons are
 * re-enabled to match the turn and the whole field is repainted.
 */
public class ControlPanel extends JPanel implements ActionListener {
    private static final long serialVersionUID = 1718978140821649504L;

    private PlayingField parent;

    private JButton sbtn;	// start button
    private JButton bbtn;	// back button
    private JButton nbtn;	// next button
    private JButton lbtn;	// last button
    
    public ControlPanel(PlayingField parent){
	this.parent = parent;
	
	GridLayout gl = new GridLayout(1, 4);
	this.setLayout(gl);

	// create start button
	this.sbtn = new JButton("<<");
	this.sbtn.addActionListener(this);
	this.add(this.sbtn);

	// create back button
	this.bbtn = new JButton("<");
	this.bbtn.addActionListener(this);
	this.add(this.bbtn);

	// create next button
	this.nbtn = new JButton(">");
	this.nbtn.addActionListener(this);
	this.add(this.nbtn);

	// create last button
	this.lbtn = new JButton(">>");
	this.lbtn.addActionListener(this);
	this.add(this.lbtn);

	
	// The kifu must already exist in the parent before this runs, because the enabled state is
	// read from its start and end checks.
	this.resetButton();

	this.setVisible(true);
	// Takes the parent's size at construction time, which is zero if the parent has not been laid
	// out yet.
	this.setPreferredSize(this.parent.getSize());
    }

    public void actionPerformed(ActionEvent e){
	// Dispatch is by button label, so changing a button's text here requires changing the matching
	// string in this chain.
	if(e.getActionCommand().compareTo("<<") == 0){
	    // first button pushed
	    this.parent.getKifu().firstTurn();
	}
	else if(e.getActionCommand().compareTo("<") == 0){
	    this.parent.getKifu().prevTurn();
	}
	else if(e.getActionCommand().compareTo(">") == 0){
	    this.parent.getKifu().nextTurn();
	}
	else if(e.getActionCommand().compareTo(">>") == 0){
	    this.parent.getKifu().lastTurn();
	}
	// reset button
	this.resetButton();
	// Repaints the parent's container as well, so the hands and status panel follow the new turn.
	this.parent.repaintAll();
    }

    // enable or disable buttons according to the current turn
    private void resetButton(){

	// prev buttons
	if(this.parent.getKifu().isStart()){ // first turn
	    this.sbtn.setEnabled(false); // start
	    this.bbtn.setEnabled(false); //back
	}
	else{ // move step
	    this.sbtn.setEnabled(true); //start
	    this.bbtn.setEnabled(true); //back 
	}

	// next buttons
	if(this.parent.getKifu().isEnd()){ // max step
	    this.nbtn.setEnabled(false);
	    this.lbtn.setEnabled(false);
	}
	else{
	    this.nbtn.setEnabled(true);
	    this.lbtn.setEnabled(true);
	}
    };

    /**
     * Button states are refreshed on every paint, so a kifu loaded by drop or file chooser updates
     * them without a click.
     */
    public void paintComponent(Graphics g){
	// reset button
	resetButton();

	super.paintComponent(g);
    };
    
};
