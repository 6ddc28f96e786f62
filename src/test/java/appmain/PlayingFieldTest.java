/*
 * Lays a PlayingField and a StatusPanel side by side at 840 by 420 over a loaded record. The tests
 * then click the navigation buttons by their labels, paint into an offscreen image, and check
 * label texts and board pixels. Sizes, pixel positions and convertPoint all depend on the layout
 * done in the setup.
 */
package appmain;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import java.awt.Component;
import java.awt.Container;
import java.awt.GridLayout;
import java.awt.Point;
import java.awt.image.BufferedImage;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingUtilities;

import org.junit.Before;
import org.junit.Test;

public class PlayingFieldTest {
    private KifuLoader kl;
    private PlayingField pf;
    private JPanel content;
    private StatusPanel status;

    @Before
    public void build() throws Exception {
	this.kl = new KifuLoader();
	this.kl.loadCsa(KifuLoaderTest.gameFile());
	this.pf = new PlayingField(this.kl);
	this.content = new JPanel(new GridLayout(1, 2));
	this.content.add(this.pf);
	this.status = new StatusPanel(this.pf);
	this.content.add(this.status);
	// setSize alone leaves the children unplaced, so each doLayout places one level; without them
	// the board's width would be 0 and every square size below would be 0.
	this.content.setSize(840, 420);
	this.content.doLayout();
	this.pf.doLayout();
    }

    /**
     * Depth-first search below c, not counting c itself; a matching container is added and also
     * searched.
     */
    private static <T> List<T> all(Container c, Class<T> type){
	List<T> found = new ArrayList<T>();
	for(Component k : c.getComponents()){
	    if(type.isInstance(k))
		found.add(type.cast(k));
	    if(k instanceof Container)
		found.addAll(all((Container)k, type));
	}
	return found;
    }

    /**
     * Returns the first button whose text equals the label, or fails the test if none has it.
     */
    private JButton button(String text){
	for(JButton b : all(this.pf, JButton.class))
	    if(b.getText().equals(text))
		return b;
	throw new AssertionError(text);
    }

    /**
     * The two backward buttons share one enabled state and the two forward buttons another.
     */
    private void assertEnabled(boolean back, boolean next){
	assertEquals(back, button("<<").isEnabled());
	assertEquals(back, button("<").isEnabled());
	assertEquals(next, button(">").isEnabled());
	assertEquals(next, button(">>").isEnabled());
    }

    @Test
    public void buttonsStepTheKifu(){
	// At turn 0 only the forward buttons can be used.
	assertEnabled(false, true);
	button(">").doClick();
	assertEquals(1, this.kl.getTurn());
	assertEnabled(true, true);
	button(">>").doClick();
	assertTrue(this.kl.isEnd());
	assertEnabled(true, false);
	button("<<").doClick();
	assertEquals(0, this.kl.getTurn());
	assertEnabled(false, true);
    }

    @Test
    public void paintsStatusAndBoard(){
	button(">").doClick();
	button(">").doClick();
	// The image matches the size of the content panel, so pixel and content coordinates are the
	// same.
	BufferedImage img = new BufferedImage(840, 420, BufferedImage.TYPE_INT_RGB);
	this.content.paint(img.getGraphics());

	StringBuilder text = new StringBuilder();
	for(JLabel l : all(this.content, JLabel.class))
	    text.append(l.getText()).append('\n');
	// Each label text is followed by a newline, so a match needs the label to end with s; after
	// two moves gote has used 5 seconds and sente 3.
	for(String s : new String[]{ "ファイル名： game.csa", "名前: Gote", "消費時間:    5秒",
				     "名前: Sente", "消費時間:    3秒", "第 2手目",
				     "ハッシュ値:" + this.kl.getGame().getHash() })
	    assertTrue(s + " in\n" + text, text.indexOf(s + "\n") >= 0);

	DaltatraPanel board = all(this.pf, DaltatraPanel.class).get(0);
	// Integer division, as in DaltatraPanel, so these match the painted squares.
	int w = board.getWidth()/5, h = board.getHeight()/5;
	int empty = board.getBackground().getRGB();
	// x = 0 is the rightmost column: gote's KA now stands on 14, sente's left 25
	Point taken = SwingUtilities.convertPoint(board, 4*w + w/2, 3*h + h/2, this.content);
	Point left = SwingUtilities.convertPoint(board, 3*w + w/2, 4*h + h/2, this.content);
	assertNotEquals(empty, img.getRGB(taken.x, taken.y));
	assertEquals(empty, img.getRGB(left.x, left.y));

	// painted alone, the status panel clears what was drawn under it before
	BufferedImage alone = new BufferedImage(this.status.getWidth(), this.status.getHeight(), BufferedImage.TYPE_INT_RGB);
	// The fresh image holds nothing from the earlier paint, so the pixel 60 above the bottom shows
	// background only if the panel fills its own area.
	this.status.paint(alone.getGraphics());
	assertEquals(this.status.getBackground().getRGB(), alone.getRGB(alone.getWidth()/2, alone.getHeight() - 60));
    }
}
