/*
 * Bundles entries, overlay scenes, the current scene and previous scenes as one value; equality,
 * hashing and text form all cover all four fields.
 */
package unnamed;

import java.util.ArrayList;

public final class SceneState {
    public final ArrayList entries;
    public final ArrayList overlayScenes;
    public final Scene currentScene;
    public final ArrayList previousScenes;
    public SceneState(ArrayList entries, ArrayList overlayScenes, Scene currentScene, ArrayList previousScenes) {
        this.entries = entries;
        this.overlayScenes = overlayScenes;
        this.currentScene = currentScene;
        this.previousScenes = previousScenes;
    }

    @Override
    public final boolean equals(Object other) {
        if(this == other) {
            return true;
        }
        if(other == null) {
            return false;
        }
        // Compares the exact runtime class rather than using instanceof.
        if(SceneState.class != other.getClass()) {
            return false;
        }
        // The lists compare element by element in order, and the current scene is compared through
        // KotlinIntrinsics.areEqual.
        return this.entries.equals(((SceneState)other).entries) && this.overlayScenes.equals(((SceneState)other).overlayScenes) && KotlinIntrinsics.areEqual(this.currentScene, ((SceneState)other).currentScene) && this.previousScenes.equals(((SceneState)other).previousScenes);
    }

    @Override
    public final int hashCode() {
        // Expanding the nesting gives 31 times the sum of the four hashes, so equal states hash
        // alike; for example, hashes 4, 3, 2 and 1 give 310.
        return this.previousScenes.hashCode() * 0x1F + (this.currentScene.hashCode() * 0x1F + (this.overlayScenes.hashCode() * 0x1F + this.entries.hashCode() * 0x1F));
    }

    @Override
    public final String toString() {
        return "SceneState(entries=" + this.entries + ", overlayScenes=" + this.overlayScenes + ", currentScene=" + this.currentScene + ", previousScenes=" + this.previousScenes + ')';
    }
}
