package appmain;

import java.awt.Image;
import java.io.File;
import java.io.IOException;

import javax.imageio.ImageIO;
import javax.swing.JPanel;

import daltatra.Unit;

/**
 * Lazily loaded cache of piece images, indexed by unit code below Unit.WALL and read from
 * image/<code>.png.
 */
public class ImageFactory {
    // attribute
    private Image image[] = new Image[Unit.WALL];

    // constructer
    private ImageFactory(){
	for(int i=0;i<Unit.WALL;i++)
	    this.image[i] = null;
    }

    // ************* public method ****************

    public Image getImage(int i, JPanel parent){
	// Each image is read from disk only on first use and is cached after that.
	if(this.image[i] == null){
	    // create image
	    this.createImage(i, parent);
	}
	return this.image[i];
    }

    // ********** private methods *****************

    private void createImage(int i,JPanel parent){
	try{
	    this.image[i] = ImageIO.read(new File("image/" + i + ".png"));
	}
	catch(IOException e){
	    System.out.print("Can't load image/" + i + ".png\n");
	    e.printStackTrace();
	    // A missing image ends the program, so the image directory must sit in the working
	    // directory.
	    System.exit(0);
	}
	return; 
    }

    // ********** object method ****************

    private static ImageFactory instance = null;

    /**
     * The instance is created lazily with no locking, so it is only meant to be called from a
     * single thread such as the Swing event thread.
     */
    public static ImageFactory getInstance(){
	if(instance==null)
	    instance = new ImageFactory();
	return instance;
    }
};
