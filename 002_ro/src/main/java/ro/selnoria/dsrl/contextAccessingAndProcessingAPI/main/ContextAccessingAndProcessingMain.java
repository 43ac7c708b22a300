/*
 * Starts the ontology server, opens the project named EACMDatabase, wraps its knowledge base as an
 * EACM instance, and deletes the ContextElement individuals it already holds before logging that
 * it is ready. The server has to be started first, because Server.getInstance() supplies the
 * project. Any exception along the way is logged rather than rethrown, so main returns normally
 * even when startup fails.
 */
package ro.selnoria.dsrl.contextAccessingAndProcessingAPI.main;

import edu.stanford.smi.protege.model.Project;
import edu.stanford.smi.protege.server.Server;
import edu.stanford.smi.protegex.owl.model.OWLModel;

import java.util.Collection;

import ro.selnoria.dsrl.contextAccessingAndProcessingAPI.contextModel.api.EACMInstance;
import ro.selnoria.dsrl.contextAccessingAndProcessingAPI.contextModel.concepts.ContextElement;
import ro.selnoria.dsrl.contextAccessingAndProcessingAPI.contextModel.modelAPI.OntologyEACMInstance;
import ro.selnoria.dsrl.contextAccessingAndProcessingAPI.ontologyServer.OntologyServerController;
import ro.selnoria.dsrl.utils.logging.GlobalLoopLogger;

public class ContextAccessingAndProcessingMain {

    /**
     * @param args the command line arguments
     */
    public static void main(String[] args) {
        try {
            OntologyServerController.startServer(); //pornire server

            OWLModel owlModel = null;
            EACMInstance eacmInstance = null;
            Project pro = Server.getInstance().getProject("EACMDatabase");
            // The cast assumes the project holds an OWL knowledge base; if it does not, the
            // ClassCastException is caught below.
            owlModel = (OWLModel) pro.getKnowledgeBase();
            eacmInstance = new OntologyEACMInstance(owlModel);

            // eliberam instantele de ContextElement existente
            Collection<ContextElement> contextElements = eacmInstance.getAllContextElementInstances();
            // Deleting every existing context element leaves the model with none before the EACM
            // reports ready.
            for (ContextElement contextElement : contextElements) {
                contextElement.delete();
            }
            GlobalLoopLogger.getLogger().info("Waiting for EPKB synchronization ...");

            GlobalLoopLogger.getLogger().info("Synchronization complete");
            GlobalLoopLogger.getLogger().info("EACM ready");
        } catch (Exception ex) {
            // Failures are only logged, and no nonzero exit status is set.
            GlobalLoopLogger.error(ex);
        }
    }
}
