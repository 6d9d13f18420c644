/*
 * One fixed map of nine key-weight pairs: six keys weigh 1f, scaledKey and scaledOffsetKey 0.4f,
 * and fractionKey only 0.01f.
 */
package unnamed;

import java.util.Map;

public abstract class ContactWeights {

    public static final Map defaultWeights = MapBuilders.fromPairs(new s51[]{
        new s51(GraphicsSupport.stepKey, 1f),
        new s51(GraphicsSupport.stepSizeKey, 1f),
        new s51(GraphicsSupport.stepOffsetKey, 1f),
        new s51(GraphicsSupport.fractionKey, 0.01f),
        new s51(GraphicsSupport.areaKey, 1f),
        new s51(GraphicsSupport.extentKey, 1f),
        new s51(GraphicsSupport.positionKey, 1f),
        new s51(GraphicsSupport.scaledKey, 0.4f),
        new s51(GraphicsSupport.scaledOffsetKey, 0.4f)
    });
}
