import java.util.ArrayList;
import java.util.Hashtable;

/**
 * Builds a small rock kit, prints it and writes "Rock Kit.drm" into the working directory.
 */
public class Example {

    public static void main(String[] args) {
        Hashtable htNotes=new Hashtable();
        htNotes.put(new Integer(36), new NoteInfo(36, "Kick"));
        htNotes.put(new Integer(38), new NoteInfo(38, "Snare"));
        htNotes.put(new Integer(42), new NoteInfo(42, "Closed HH"));
        htNotes.put(new Integer(46), new NoteInfo(46, "Open HH"));
        htNotes.put(new Integer(49), new NoteInfo(49, "Crash"));
        // Only 38 and 36 are ordered; writeAsDrm puts them first, then every other note from 0 to
        // 127 in ascending order.
        ArrayList alOrder=new ArrayList();
        alOrder.add(new Integer(38));
        alOrder.add(new Integer(36));
        KitInfo ki=new KitInfo("Rock Kit", htNotes, alOrder);
        ki.dump();
        ki.writeAsDrm();
    }
}
