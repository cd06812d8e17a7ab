/*
 * Checks KitInfo's output through JUnit. Each test builds a kit from parallel arrays with the kit
 * helper, then inspects either the .drm file written into the working directory or the text
 * captured from System.out. captureOut and restoreOut swap System.out for an in-memory stream
 * around every test, so printed error and dump lines can be compared exactly. The file test parses
 * the written XML with DOM and XPath and deletes the file afterwards.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Hashtable;

import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.xpath.XPath;
import javax.xml.xpath.XPathConstants;
import javax.xml.xpath.XPathFactory;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.w3c.dom.Document;
import org.w3c.dom.NodeList;

public class KitInfoTest {

    private static final String NL = System.lineSeparator();
    private PrintStream psOldOut;
    private ByteArrayOutputStream baosOut;

    @Before
    public void captureOut() {
        psOldOut=System.out;
        baosOut=new ByteArrayOutputStream();
        // The autoflush flag makes each println reach baosOut at once, so its text is complete by
        // the time assertions run.
        System.setOut(new PrintStream(baosOut, true));
    }

    @After
    public void restoreOut() {
        System.setOut(psOldOut);
    }

    /**
     * Maps each key to a NoteInfo with the name at the same index, so _asNames must be at least as
     * long as _aiKeys; _aiOrder becomes the order list as given.
     */
    private static KitInfo kit(String _sName, int[] _aiKeys, String[] _asNames, int[] _aiOrder) {
        Hashtable htNotes=new Hashtable();
        for(int i=0;i<_aiKeys.length;i++) {
            htNotes.put(new Integer(_aiKeys[i]), new NoteInfo(_aiKeys[i], _asNames[i]));
        }
        ArrayList alOrder=new ArrayList();
        for(int i=0;i<_aiOrder.length;i++) {
            alOrder.add(new Integer(_aiOrder[i]));
        }
        return new KitInfo(_sName, htNotes, alOrder);
    }

    @Test
    public void writeAsDrmWritesEscapedMapOfAll128NotesAndOrder() throws Exception {
        File file=new File("Test Kit.drm");
        try {
            kit("Test Kit", new int[] {36, 38, 42}, new String[] {"Kick & Sub", "Snare \"Rim\"", "<Hat>"},
                new int[] {42, 36}).writeAsDrm();
            String sText=new String(Files.readAllBytes(file.toPath()), "UTF-8");
            assertTrue(sText.contains("value=\"&lt;Hat&gt;\""));
            assertTrue(sText.contains("value=\"Snare &quot;Rim&quot;\""));

            Document doc=DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(file);
            XPath xp=XPathFactory.newInstance().newXPath();
            String sMap="/DrumMap/list[@name='Map']/item";
            // Expects one map item for each note 0 to 127, however few names the kit holds; note
            // 40 has no NoteInfo, so its name is expected to evaluate to an empty string.
            assertEquals("128", xp.evaluate("count("+sMap+")", doc));
            assertEquals("Kick & Sub", xp.evaluate(sMap+"[int[@name='INote']/@value='36']/string[@name='Name']/@value", doc));
            assertEquals("<Hat>", xp.evaluate(sMap+"[int[@name='INote']/@value='42']/string[@name='Name']/@value", doc));
            assertEquals("", xp.evaluate(sMap+"[int[@name='INote']/@value='40']/string[@name='Name']/@value", doc));

            NodeList nlOrder=(NodeList)xp.evaluate("/DrumMap/list[@name='Order']/item/@value", doc, XPathConstants.NODESET);
            ArrayList alExpected=new ArrayList();
            alExpected.add("42");
            alExpected.add("36");
            // The expected order is the kit's own order (42, 36) followed by every other note 0 to
            // 127 ascending without repeats, giving 128 entries.
            for(int i=0;i<128;i++) {
                if(i!=42 && i!=36) {
                    alExpected.add(String.valueOf(i));
                }
            }
            ArrayList alActual=new ArrayList();
            for(int i=0;i<nlOrder.getLength();i++) {
                alActual.add(nlOrder.item(i).getNodeValue());
            }
            assertEquals(alExpected, alActual);
        }
        finally {
            // Runs even when an assertion fails, so the file is not left behind for later runs.
            file.delete();
        }
    }

    @Test
    public void writeAsDrmIntoMissingFolderPrintsErrorAndWritesNothing() {
        kit("no-such-folder/Kit", new int[] {36}, new String[] {"Kick"}, new int[0]).writeAsDrm();
        // The kit name is used as a path, so writing into the absent folder fails with one error
        // line, and the folder must not be created.
        assertEquals("Couldn't create drm file no-such-folder/Kit.drm"+NL, baosOut.toString());
        assertFalse(new File("no-such-folder").exists());
    }

    @Test
    public void dumpListsHeldNotesAscendingWhateverTheirNumbers() {
        // Keys are given out of order (42, 36, 38) with an empty order list, and dump is expected
        // to print them by ascending note number.
        kit("Rock Kit", new int[] {42, 36, 38}, new String[] {"Closed HH", "Kick & Sub", "Snare"},
            new int[0]).dump();
        assertEquals("Kit Name = Rock Kit"+NL+"Note: 36 Name: Kick & Sub"+NL+"Note: 38 Name: Snare"+NL
            +"Note: 42 Name: Closed HH"+NL, baosOut.toString());
    }
}
