package appmain;

import java.awt.Container;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.dnd.DropTarget;
import java.awt.dnd.DropTargetListener;

import javax.swing.JFrame;

/**
 * Lays out the board on the left at weight 3 and the status panel on the right at weight 1, then
 * accepts CSA files dropped onto the frame.
 */
public class KifuViewer {
    public static void main(String[] args){
	//// create kifuloader class 
	KifuLoader kl = new KifuLoader();
	
	// create frame
	JFrame frm = new JFrame("55KifuViewer V0.2");
	Container contentPane = frm.getContentPane();

	// create layout manager
	GridBagLayout gbl = new GridBagLayout();
	GridBagConstraints gbc = new GridBagConstraints();

	// create layout
	contentPane.setLayout(gbl);

	// now adding element

	// playing field
	gbc.gridx = 0;
	gbc.gridy = 0;
	gbc.gridwidth = 3;
	// REMAINDER makes the board the last component in its column.
	gbc.gridheight = GridBagConstraints.REMAINDER;
	gbc.fill = GridBagConstraints.BOTH;
	gbc.weightx = 3.0;
	gbc.weighty = 1.0;
	PlayingField pf = new PlayingField(kl);
	gbl.setConstraints(pf, gbc);
	contentPane.add(pf);

	// RELATIVE places the status panel just to the right of the board, in the same row.
	gbc.gridx = GridBagConstraints.RELATIVE; //+1
	gbc.gridwidth = 1;
	gbc.weightx = 1.0;
	/// right side

	StatusPanel p = new StatusPanel(pf);
	gbl.setConstraints(p, gbc);
	contentPane.add(p);
	// build components
	frm.pack();

	// set frame size
	frm.setBounds(0,0,560,420);
	
	// show on display
	frm.setVisible(true);
	frm.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
	// set drop target
	DropTargetListener dtl = new MyDropTargetAdapter(pf);

	new DropTarget(frm, dtl);
    }
};
