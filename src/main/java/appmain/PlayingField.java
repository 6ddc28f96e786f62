/*
 * Lays out the board area on a 16-column GridBag: gote's hand table on the left, then the header,
 * board and controls stacked in the middle, and sente's hand table on the right. It holds the
 * KifuLoader that every child reaches through getKifu or getGame.
 */
package appmain;

import java.awt.Color;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;

import javax.swing.JPanel;
import javax.swing.border.LineBorder;

import daltatra.Daltatra;

public class PlayingField extends JPanel {
    private static final long serialVersionUID = -1558796290739914902L;

    // kifu loader
    private KifuLoader kl;
    
    // constructer
    public PlayingField(KifuLoader kl) {
	this.kl = kl;
	
	//  create layout manager
	GridBagLayout gbl = new GridBagLayout();
	GridBagConstraints gbc = new GridBagConstraints();
	this.setLayout(gbl);

	// set border
	this.setBorder(new LineBorder(Color.BLACK));

	// add gote hand display
	gbc.gridx = 0;
	gbc.gridy = 0;
	gbc.gridwidth = 3;
	// Both hand tables span all 14 rows, which are 2 for the header, 10 for the board and 2 for
	// the controls.
	gbc.gridheight = 14;
	gbc.fill = GridBagConstraints.BOTH;
	gbc.weightx = 3.0;
	gbc.weighty = 14.0;
	HandTable ht1 = new HandTable(this, 1);
	gbl.setConstraints(ht1, gbc);
	this.add(ht1);

	// header
	gbc.gridx = GridBagConstraints.RELATIVE; // +1
	gbc.gridwidth = 10;
	gbc.gridheight = 2;
	gbc.weightx = 10.0;
	gbc.weighty = 2.0;
	JPanel p1 = new JPanel();
	gbl.setConstraints(p1, gbc);
	this.add(p1);

	// daltatra panel
	gbc.gridx = 3;
	// With gridx fixed at 3, a RELATIVE gridy stacks each middle panel below the previous one in
	// that column.
	gbc.gridy = GridBagConstraints.RELATIVE; // +1
	gbc.gridwidth = 10;
	gbc.gridheight = 10;
	gbc.weightx = 10.0;
	gbc.weighty = 10.0;

	DaltatraPanel sp = new DaltatraPanel(this);
	gbl.setConstraints(sp, gbc);
	this.add(sp);

	// control panel
	gbc.gridy = GridBagConstraints.RELATIVE;
	gbc.gridwidth = 10;
	gbc.gridheight = 2;
	gbc.weightx = 10.0;
	gbc.weighty = 2.0;

	ControlPanel p2 = new ControlPanel(this);
	gbl.setConstraints(p2, gbc);
	this.add(p2);
	
	// add sente hand display
	gbc.gridx = 13;
	gbc.gridy = 0;
	gbc.gridwidth = 3;
	gbc.gridheight = 14;
	gbc.weightx = 3.0;
	gbc.weighty = 14.0;
	HandTable ht2 = new HandTable(this, 0);
	gbl.setConstraints(ht2, gbc);
	this.add(ht2);
	
	this.setVisible(true);
    }

    public Daltatra getGame()
    {
	// Goes through the loader on each call, because loadCsa replaces the loader's board object.
	return this.kl.getGame();
    }
    public KifuLoader getKifu()
    {
	return this.kl;
    }
    public void repaintAll()
    {
	// Repainting the parent also repaints the sibling panels, such as the StatusPanel, whose
	// labels are filled in while painting.
	this.getParent().repaint();
	this.repaint();
    };
};
