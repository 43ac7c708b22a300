/*
 * A named kind of application activity, adding no members.
 */
package ro.selnoria.dsrl.contextAccessingAndProcessingAPI.contextModel.concepts;

public interface HDDIntensiveActivity extends ApplicationActivity {

}
