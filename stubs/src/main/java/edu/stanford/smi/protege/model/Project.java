// Stand-in for the host framework: a project: a knowledge base, the RDF/OWL file it is read from and
// saved to, and the tab classes its window shows. The project file (.pprj) is a properties file:
//   source=<RDF/OWL file, relative to the project file>
//   tabs=<tab class names, comma separated>
// A path to an .owl/.rdf file instead of a .pprj opens that file as a project without tabs.
package edu.stanford.smi.protege.model;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.Reader;
import java.io.Writer;
import java.net.URI;
import java.net.URL;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Properties;

import javax.swing.JFrame;
import javax.swing.JInternalFrame;

import edu.stanford.smi.protege.ui.InstanceDisplayPanel;
import edu.stanford.smi.protege.widget.ClsWidget;
import edu.stanford.smi.protege.widget.FormWidget;
import edu.stanford.smi.protegex.owl.jena.JenaOWLModel;
import edu.stanford.smi.protegex.owl.model.impl.AbstractOWLModel;

public class Project {
    public static final String SOURCE = "source";
    public static final String TABS = "tabs";

    private URI projectURI;
    private URI sourceURI;
    private String language = "RDF/XML";
    private final List<String> tabs = new ArrayList<String>();
    /** The keys of the project file (other plug-ins keep theirs there too). */
    private final Properties settings = new Properties();
    private final KnowledgeBase kb;

    /** Opens the project file (or RDF/OWL file, path or URL); problems are added to errors. */
    public Project(String path, Collection errors) {
        this(new JenaOWLModel());
        if (path != null) {
            load(path, errors);
        }
    }

    /** A project around a model (no files yet). */
    public Project(KnowledgeBase kb) {
        this.kb = kb;
        ((AbstractOWLModel) kb).setProject(this);
    }

    public static Project loadProjectFromFile(String path, Collection errors) {
        return new Project(path, errors);
    }

    /** A new project with an empty model. */
    public static Project createNewProject(Object sources, Collection errors) {
        // The argument is ignored here and the model is always a Jena OWL model. The real method
        // builds the knowledge base with the factory it is given.
        return new Project(new JenaOWLModel());
    }

    private static URI toURI(String path) {
        if (path.matches("^[a-zA-Z][a-zA-Z0-9+.-]+:.*") && !new File(path).isAbsolute()) {
            return URI.create(path.replace(" ", "%20"));
        }
        return new File(path).getAbsoluteFile().toURI();
    }

    private void load(String path, Collection errors) {
        URI uri = toURI(path);
        if (uri.getPath() != null && uri.getPath().toLowerCase().endsWith(".pprj")) {
            projectURI = uri;
            Properties p = settings;
            try {
                InputStream in = open(uri);
                try {
                    p.load(new InputStreamReader(in, "UTF-8"));
                } finally {
                    in.close();
                }
            } catch (Exception e) {
                errors.add("cannot read project " + path + ": " + e);
                return;
            }
            String source = p.getProperty(SOURCE);
            if (source != null && source.trim().length() > 0) {
                sourceURI = uri.resolve(source.trim().replace(" ", "%20"));
            }
            String t = p.getProperty(TABS, "");
            for (String name : t.split(",")) {
                if (name.trim().length() > 0) {
                    tabs.add(name.trim());
                }
            }
        } else {
            sourceURI = uri;
        }
        if (sourceURI != null) {
            reloadSource(errors);
        }
    }

    private static InputStream open(URI uri) throws Exception {
        return "file".equals(uri.getScheme()) ? new FileInputStream(new File(uri)) : uri.toURL().openStream();
    }

    /** Reads the source file into the model. */
    public void reloadSource(Collection errors) {
        try {
            InputStream in = open(sourceURI);
            try {
                ((JenaOWLModel) kb).load(in, sourceURI.toString(), jenaReadLanguage());
            } finally {
                in.close();
            }
        } catch (Exception e) {
            errors.add("cannot read " + sourceURI + ": " + e);
        }
    }

    private String jenaReadLanguage() {
        String path = sourceURI.getPath() == null ? "" : sourceURI.getPath().toLowerCase();
        if (path.endsWith(".ttl") || path.endsWith(".n3")) {
            return "N3";
        }
        if (path.endsWith(".nt")) {
            return "N-TRIPLE";
        }
        return "RDF/XML";
    }

    /** Sets the RDF/OWL file the project is read from and saved to. */
    public void setSource(String path, String language) {
        sourceURI = toURI(path);
        if (language != null) {
            this.language = language;
        }
    }

    public URI getProjectURI() {
        return projectURI;
    }

    public KnowledgeBase getKnowledgeBase() {
        return kb;
    }

    public String getName() {
        URI u = projectURI != null ? projectURI : sourceURI;
        if (u == null || u.getPath() == null) {
            return "untitled";
        }
        String name = new File(u.getPath()).getName();
        int dot = name.lastIndexOf('.');
        return dot > 0 ? name.substring(0, dot) : name;
    }

    public List<String> getTabWidgetClassNames() {
        return tabs;
    }

    /** Reads another project's (or RDF/OWL file's) statements into this project's model. */
    public void includeProject(String path, Collection errors) {
        // The other file's statements are merged into this model as ordinary statements. The real
        // framework keeps frames from an included project marked as included.
        Project other = new Project(path, errors);
        ((JenaOWLModel) kb).getOntModel().add(((JenaOWLModel) other.kb).getOntModel());
        ((JenaOWLModel) kb).afterLoad();
    }

    /** Writes the model to the source file and, if there is one, the project file. */
    public void save(Collection errors) {
        if (sourceURI == null && projectURI != null) {
            sourceURI = projectURI.resolve(getName() + ".owl");
        }
        if (sourceURI == null || !"file".equals(sourceURI.getScheme())) {
            errors.add("project " + getName() + " has no file to save to");
            return;
        }
        ((JenaOWLModel) kb).save(sourceURI, language, errors);
        if (projectURI != null && "file".equals(projectURI.getScheme())) {
            Properties p = settings;
            p.setProperty(SOURCE, relative(projectURI, sourceURI));
            p.setProperty(TABS, String.join(",", tabs));
            try {
                // This writes the project file as a properties file. The real framework writes its
                // .pprj files in frames (CLIPS) syntax, so neither can read the other's project
                // files.
                Writer w = new OutputStreamWriter(new java.io.FileOutputStream(new File(projectURI)), "UTF-8");
                try {
                    p.store(w, "project of the host framework stand-in");
                } finally {
                    w.close();
                }
            } catch (Exception e) {
                errors.add("cannot write project " + projectURI + ": " + e);
            }
        }
    }

    /** A key of the project file, or null. */
    public String getSetting(String key) {
        return settings.getProperty(key);
    }

    private static String relative(URI base, URI target) {
        URI dir = base.resolve(".");
        URI rel = dir.relativize(target);
        return rel.isAbsolute() ? new File(target).getPath() : rel.getPath();
    }

    /** A form of the instance. */
    public ClsWidget createRuntimeClsWidget(Instance instance) {
        return new FormWidget(instance);
    }

    /** Opens a window with the instance's form. */
    public void show(Instance instance) {
        JFrame frame = new JFrame(instance.getBrowserText());
        frame.setDefaultCloseOperation(JFrame.DISPOSE_ON_CLOSE);
        frame.getContentPane().add(new InstanceDisplayPanel(instance));
        frame.pack();
        frame.setSize(Math.max(400, frame.getWidth()), Math.max(300, frame.getHeight()));
        frame.setVisible(true);
    }

    /**
     * An internal frame with the instance's form (its content pane holds the InstanceDisplay). The
     * stand-in's window has no desktop, so the frame is not placed on screen.
     */
    public JInternalFrame showInInternalFrame(Instance instance) {
        JInternalFrame internal = new JInternalFrame(instance.getBrowserText(), true, true, true, true);
        internal.getContentPane().add(new InstanceDisplayPanel(instance));
        internal.pack();
        internal.setVisible(true);
        return internal;
    }

    public String toString() {
        return "Project(" + getName() + ")";
    }
}
