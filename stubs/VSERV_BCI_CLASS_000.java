import java.util.Hashtable;

/**
 * Stand-in for the Vserv ad SDK, which can't be had here. It shows no ad: showAtStart hands
 * control straight back to the MIDlet, whose startApp then runs VSERV_BCI_orgApp_Start_001.
 */
public class VSERV_BCI_CLASS_000 {

	private BlitzMIDlet midlet;

	public VSERV_BCI_CLASS_000(BlitzMIDlet midlet, Hashtable config) {
		this.midlet = midlet;
	}

	public void showAtStart() {
		midlet.startApp();
	}
}
