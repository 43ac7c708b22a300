// Stand-in for the host framework: a DIG reasoner reached over HTTP (DIG documents are POSTed to its URL).
package edu.stanford.smi.protegex.owl.inference.dig.reasoner;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import org.w3c.dom.Document;

import edu.stanford.smi.protegex.owl.inference.dig.exception.DIGReasonerException;
import edu.stanford.smi.protegex.owl.inference.dig.translator.DefaultDIGTranslator;

public class DefaultDIGReasoner {
    private String url;
    private final DefaultDIGTranslator translator = new DefaultDIGTranslator();

    public void setReasonerURL(String url) {
        this.url = url;
    }

    public String getReasonerURL() {
        return url;
    }

    public Object getTranslator() {
        return translator;
    }

    /** Sends the document to the reasoner and returns its answer document. */
    public Document performRequest(Document request) throws DIGReasonerException {
        if (url == null) {
            throw new DIGReasonerException("no DIG reasoner URL set");
        }
        try {
            HttpURLConnection c = (HttpURLConnection) new URL(url).openConnection();
            c.setDoOutput(true);
            c.setRequestMethod("POST");
            c.setRequestProperty("Content-Type", "text/xml; charset=UTF-8");
            OutputStream out = c.getOutputStream();
            TransformerFactory.newInstance().newTransformer().transform(new DOMSource(request), new StreamResult(out));
            out.close();
            InputStream in = c.getInputStream();
            try {
                DocumentBuilderFactory f = DocumentBuilderFactory.newInstance();
                f.setNamespaceAware(true);
                return f.newDocumentBuilder().parse(in);
            } finally {
                in.close();
            }
        } catch (Exception e) {
            throw new DIGReasonerException("DIG request to " + url + " failed: " + e.getMessage(), e);
        }
    }
}
