/*
 * Holds a list of Verse objects, storing the given list itself without copying it.
 */
package project.SimpleBibleTAndroid;

import java.util.ArrayList;

public class VerseList{
	ArrayList<Verse> verse;
	
	public VerseList(ArrayList<Verse> verse){
		this.verse = verse;
	}
}
