/*
 * Marker type for application activities, adding no members beyond ApplicationActivity.
 */
package ro.selnoria.dsrl.contextAccessingAndProcessingAPI.contextModel.concepts;

public interface MEMIntensiveActivity extends ApplicationActivity {

}
