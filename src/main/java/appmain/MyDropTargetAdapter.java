/*
 * Loads a kifu file dropped onto the window into the shared KifuLoader, then repaints the board.
 */
package appmain;

import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.Transferable;
import java.awt.dnd.DnDConstants;
import java.awt.dnd.DropTargetAdapter;
import java.awt.dnd.DropTargetDropEvent;
import java.io.File;
import java.util.List;

public class MyDropTargetAdapter extends DropTargetAdapter {
    private PlayingField pf;
    public MyDropTargetAdapter(PlayingField pf){
	this.pf = pf;
    }
    public void drop(DropTargetDropEvent e){
	try {
	    // Drops that are not file lists are neither accepted nor rejected here.
	    if (e.isDataFlavorSupported(DataFlavor.javaFileListFlavor)) {
		e.acceptDrop(DnDConstants.ACTION_COPY);

		Transferable transferable = e.getTransferable();
		@SuppressWarnings("unchecked")
		List list = (List) transferable
		    .getTransferData(DataFlavor.javaFileListFlavor);
		// Only the first File in the list is loaded, and the rest are ignored.
		for(Object o : list){
		    if(o instanceof File){
			File f = (File) o;
			this.pf.getKifu().loadCsa(f);  // reload csa
			this.pf.repaintAll(); // repaint
			break;	    // first file only
		    }
		}
		e.dropComplete(true);
	    }
	} catch (Exception ex) {
	    ex.printStackTrace();
	    e.dropComplete(false);
	}
    }
};
