/*
 * Shows the file name, each player's name and time used, the turn number and the board hash in a
 * vertical column, with a button to open a kifu file. The labels are not updated by listeners.
 * paintComponent rewrites them from the KifuLoader on each repaint, which is why file loads and
 * turn changes call repaintAll. Until a file has loaded, the placeholder texts set in the
 * constructor stay.
 */
package appmain;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.border.LineBorder;
import javax.swing.filechooser.FileNameExtensionFilter;

public class StatusPanel extends JPanel implements ActionListener {
    private static final long serialVersionUID = -4551778048126172677L;

    private PlayingField pf;		// Playing Field Class
    /**
     * Labels starting with g show gote (player 1), and labels starting with s show sente (player
     * 0).
     */
    private JLabel fname;
    private JLabel gname;
    private JLabel gtime;
    private JLabel sname;
    private JLabel stime;
    private JLabel turn;
    private JLabel hash;
    
    public StatusPanel(PlayingField pf) {
	this.pf = pf;
	BoxLayout bl = new BoxLayout(this, BoxLayout.Y_AXIS);
	this.setLayout(bl);

	// file name
	this.fname = new JLabel("ファイル名: (no file)");
	this.add(this.fname);

	// space
	this.add(Box.createRigidArea(new Dimension(1,16)));

	// gote infomation
	JLabel tmp = new JLabel("後手");
	this.add(tmp);
	this.gname = new JLabel("名前: (no name)");
	this.add(this.gname);
	this.gtime = new JLabel("消費時間：    0秒");
	this.add(this.gtime);

	// space
	this.add(Box.createRigidArea(new Dimension(1,16)));

	// sente infomation
	tmp = new JLabel("先手");
	this.add(tmp);
	this.sname = new JLabel("名前： (no name)");
	this.add(this.sname);
	this.stime = new JLabel("消費時間：    0秒");
	this.add(this.stime);

	// space
	this.add(Box.createRigidArea(new Dimension(1,16)));

	// turn infomation
	this.turn = new JLabel("第 0手目");
	this.add(this.turn);

	// hash string
	this.hash = new JLabel("ハッシュ値:");
	this.add(this.hash);

	// auto expand to bottom
	this.add(Box.createGlue());

	// load button
	JButton loadbtn = new JButton("ファイルを開く");
	loadbtn.addActionListener(this);
	this.add(loadbtn);

	// The preferred size copies the playing field's size at construction time, which is before the
	// frame is packed.
	this.setPreferredSize(pf.getSize());

	// set border
	this.setBorder(new LineBorder(Color.BLACK));

	// 画面表示
	this.setVisible(true);
    }

    public void paintComponent(Graphics g){
	// isEnable guards the getLog calls below, which would throw a NullPointerException while no
	// log is loaded.
	if(this.pf.getKifu().isEnable()){
	    this.fname.setText("ファイル名： " + pf.getKifu().getFilename());
	    // Index 1 of getName is gote, matching the player index passed to getTime.
	    this.gname.setText("名前: " + pf.getKifu().getLog().getName()[1]);
	    // %4d pads to four columns, so 75 shows as two spaces followed by 75.
	    this.gtime.setText(String.format("消費時間: %4d秒",pf.getKifu().getTime(1)));
	    this.sname.setText("名前: " + pf.getKifu().getLog().getName()[0]);
	    this.stime.setText(String.format("消費時間: %4d秒",pf.getKifu().getTime(0)));
	    this.turn.setText(String.format("第%2d手目",pf.getKifu().getTurn()));
    	    // The hash is read from the display board at the current turn.
    	    this.hash.setText(String.format("ハッシュ値:%d",
	    				    this.pf.getGame().getHash()));
	}
	super.paintComponent(g);
    };

    public void actionPerformed(ActionEvent arg0) {
	JFileChooser fc = new JFileChooser();
	fc.setFileSelectionMode(JFileChooser.FILES_ONLY);
	// Both filters are added beside the chooser's default accept-all filter, and files of either
	// kind go through loadCsa.
	fc.addChoosableFileFilter(new FileNameExtensionFilter("55将棋用CSA形式ファイル",
			"csa"));
	fc.addChoosableFileFilter(new FileNameExtensionFilter("55将棋用msk形式ファイル",
							      "msk"));

				  
	// Closing with cancel returns early, and any other result falls through to the null check on
	// the selection.
	if(fc.showOpenDialog(this) == JFileChooser.CANCEL_OPTION)
	    return;
	if(fc.getSelectedFile() == null)
	    return;
	
	// loadCsa resets the turn to 0, so the view starts at the opening position of the new file.
	this.pf.getKifu().loadCsa(fc.getSelectedFile());
	this.pf.repaintAll();
    };
    
    
};
