/**
 * Pairs a note number with the name shown for that note.
 */
public class NoteInfo {

    int iKey;
    String sFriendlyName;

    public NoteInfo(int _iKey, String _sFriendlyName) {
        iKey=_iKey;
        sFriendlyName=_sFriendlyName;
    }

}
