/*
 * Holds one drum kit: its name, a table of NoteInfo entries keyed by Integer note number, and a
 * list that sets the display order. The constructor stores all three, and both output methods read
 * them and walk notes 0 to 127. dump prints the notes the kit defines, while writeAsDrm writes an
 * XML drum map with one item for every note and an order list built from alOrder.
 */
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.util.ArrayList;
import java.util.Hashtable;

public class KitInfo {

    String sKitName;
    /**
     * Lookups use new Integer(i), so only entries keyed by Integer note numbers 0 to 127 are ever
     * found.
     */
    Hashtable htNoteInfos;
    /**
     * Values are written into the Order list exactly as given, ahead of all the notes they leave
     * out.
     */
    ArrayList alOrder;

    public KitInfo(String _sKitName, Hashtable _htNoteInfos, ArrayList _alOrder) {
        sKitName=_sKitName;
        htNoteInfos=_htNoteInfos;
        alOrder=_alOrder;
    }

    /**
     * Prints one line for each note the kit holds among 0 to 127, in ascending note order.
     */
    public void dump() {
        System.out.println("Kit Name = "+sKitName);
        for(int i=0;i<128;i++) {
            NoteInfo ni=(NoteInfo)htNoteInfos.get(new Integer(i));
            if (ni != null) {
                // The printed key comes from the NoteInfo itself, not from the loop index used to
                // find it.
                System.out.println("Note: "+ni.iKey+" Name: "+ni.sFriendlyName);
            }
        }
    }

    // Escapes text for use inside a double-quoted XML attribute value
    private static String escapeXml(String s) {
        // String.valueOf turns a null name into the text "null" rather than throwing. Ampersands
        // are replaced first, so "<" becomes "&lt;" and not "&amp;lt;".
        String text = String.valueOf(s);
        return text.replace("&", "&amp;")
                   .replace("\"", "&quot;")
                   .replace("<", "&lt;")
                   .replace(">", "&gt;");
    }

    public void writeAsDrm() {
        // A relative name, so the file goes in the working directory.
        String sNewFileName =  sKitName+".drm";
        try {
            File outputFile = new File(sNewFileName);
            BufferedWriter out = new BufferedWriter(new FileWriter(outputFile));



            out.write("<DrumMap> \n" +
                      "   <string name=\"Name\" value="+"\""+escapeXml(sKitName)+"\"/>\n" +
                      "   <list name=\"Quantize\" type=\"list\">\n" +
                      "      <item>\n" +
                      "         <int name=\"Grid\" value=\"4\"/>\n" +
                      "         <int name=\"Type\" value=\"0\"/>\n" +
                      "         <float name=\"Swing\" value=\"0\"/>\n" +
                      "         <float name=\"MaxDiff\" value=\"0\"/>\n" +
                      "         <int name=\"Tuplet\" value=\"1\"/>\n" +
                      "      </item>\n" +
                      "   </list>\n");
            out.write("   <list name=\"Map\" type=\"list\">\n");
            String sLabel;
            // Every note 0 to 127 gets an item, including notes with no NoteInfo, which get an
            // empty name; input, output and display note all equal the index, on channel 9.
            for(int i=0;i<128;i++) {
                NoteInfo ni=(NoteInfo)htNoteInfos.get(new Integer(i));
                if (ni != null) {
                    sLabel = ni.sFriendlyName;
                }
                else {
                    sLabel = "";
                }
                out.write("      <item>\n" +
                      "         <int name=\"INote\" value=\""+i+"\"/>\n" +
                      "         <int name=\"ONote\" value=\""+i+"\"/>\n" +
                      "         <int name=\"Channel\" value=\"9\"/>\n" +
                      "         <float name=\"Length\" value=\"200\"/>\n" +
                      "         <int name=\"Mute\" value=\"0\"/>\n" +
                      "         <int name=\"DisplayNote\" value=\""+i+"\"/>\n" +
                      "         <int name=\"HeadSymbol\" value=\"0\"/>\n" +
                      "         <int name=\"Voice\" value=\"0\"/>\n" +
                      "         <int name=\"PortIndex\" value=\"0\"/>\n" +
                      "         <string name=\"Name\" value="+"\""+escapeXml(sLabel)+"\""+"/>\n" +
                      "         <int name=\"QuantizeIndex\" value=\"0\"/>\n" +
                      "      </item>\n");
            }
            out.write("   </list>\n");
            out.write("   <list name=\"Order\" type=\"int\">\n");
            // The order is alOrder first, then each missing note in ascending order; for example
            // [36, 38] gives 36, 38, 0 to 35, 37, 39 to 127.
            for(int i=0;i<alOrder.size();i++) {
                out.write("      <item value=\""+alOrder.get(i)+"\"/>\n");
            }

            for(int i=0;i<128;i++) {
                if(!alOrder.contains(new Integer(i))) {
                    out.write("      <item value=\""+i+"\"/>\n");
                }
            }

            out.write("   </list>\n");
            out.write("   <list name=\"OutputDevices\" type=\"list\">\n" +
                      "      <item>\n" +
                      "         <string name=\"DeviceName\" value=\"Default Device\"/>\n" +
                      "         <string name=\"PortName\" value=\"Default Port\"/>\n" +
                      "      </item>\n" +
                      "   </list>\n" +
                      "</DrumMap>");
            // Closing flushes the buffered text to the file.
            out.close();
        }
        catch (Throwable ex) {
            // Any failure only prints this message, and the method returns normally.
            System.out.println("Couldn't create drm file "+sNewFileName);
        }
    }
}
