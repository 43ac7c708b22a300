/* Stand-in for the guideline engine's explanation engine (edu.stanford.smi.eon.WOZ, not served). */
package edu.stanford.smi.eon.WOZ;

import edu.stanford.smi.eon.WOZ.KB.KBActionObject;
import edu.stanford.smi.eon.WOZ.KB.KBArgument;
import edu.stanford.smi.eon.WOZ.KB.KBBackingStructure;
import edu.stanford.smi.eon.WOZ.KB.KBDataStructure;
import edu.stanford.smi.eon.WOZ.KB.KBParameter;
import edu.stanford.smi.eon.WOZ.KB.KBWarrantStructure;

import java.awt.GraphicsEnvironment;

import javax.swing.JOptionPane;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;

/**
 * Explains an advisory as an argument: the claim, the patient data it rests on (data), the
 * guideline knowledge that links them (warrant) and the guideline text behind that (backing).
 * sendMetaArgument names the parameters each part needs; the caller fills them in and hands the
 * argument back to receiveConcreteArgument, which shows it.
 */
public class Wizard {
    private final String initFile; // the program's settings

    public Wizard(String initFile) {
        this.initFile = initFile;
    }

    public KBArgument sendMetaArgument(KBActionObject request) {
        KBArgument arg = new KBArgument();
        KBDataStructure data = new KBDataStructure();
        data.do_this = new KBActionObject("get", "patientData");
        data.metaParameterNames = new String[] {"patientId", "patientData", "patientDataType", "goalSystolic", "goalDiastolic"};
        arg.data = new KBDataStructure[] {data};
        KBWarrantStructure warrant = new KBWarrantStructure();
        warrant.do_this = new KBActionObject("get", "protocolKnowledge");
        warrant.metaParameterNames = new String[] {"protocolKnowledge", "protocolId", "protocolInstanceId"};
        arg.warrants = new KBWarrantStructure[] {warrant};
        KBBackingStructure backing = new KBBackingStructure();
        backing.do_this = new KBActionObject("get", "protocolText");
        backing.metaParameterNames = new String[] {"protocolTextTitle", "protocolTextTag"};
        arg.backings = new KBBackingStructure[] {backing};
        return arg;
    }

    public void receiveExplanationRequest(KBActionObject request, KBParameter[] parameters) {
        KBArgument arg = sendMetaArgument(request);
        arg.claim.concreteParameters = parameters;
        receiveConcreteArgument(arg);
    }

    private static void append(StringBuilder b, String label, KBParameter[] ps) {
        if (ps == null) {
            return;
        }
        for (int i = 0; i < ps.length; i++) {
            if (ps[i] != null && ps[i].value != null && !ps[i].value.isEmpty()) {
                b.append(label).append(ps[i].term).append(": ").append(ps[i].value).append('\n');
            }
        }
    }

    public void receiveConcreteArgument(KBArgument arg) {
        StringBuilder b = new StringBuilder();
        append(b, "Claim - ", arg.claim.concreteParameters);
        for (int i = 0; i < arg.data.length; i++) {
            append(b, "Because of the patient's data - ", arg.data[i].concreteParameters);
        }
        for (int i = 0; i < arg.warrants.length; i++) {
            append(b, "By the guideline - ", arg.warrants[i].concreteParameters);
        }
        for (int i = 0; i < arg.backings.length; i++) {
            append(b, "See - ", arg.backings[i].concreteParameters);
        }
        if (GraphicsEnvironment.isHeadless()) {
            System.out.println(b);
        } else {
            JTextArea text = new JTextArea(b.toString(), 12, 60);
            text.setEditable(false);
            text.setLineWrap(true);
            JOptionPane.showMessageDialog(null, new JScrollPane(text), "Explanation", JOptionPane.INFORMATION_MESSAGE);
        }
    }
}
