/*
 * Holds numeric step settings and renders them with toString as one line of the form
 * Settings[Name=value|Name=value|...]. Only nine entries come from fields. The others are
 * constants written straight into the output, so the object's state never changes what they print.
 */
package unnamed;

public final class WorldSettings implements nv
{
    public byte positionConstraintSolverIterations;
    public int continuousDetectionMode;
    public byte velocityConstraintSolverIterations;
    public double atRestLinearVelocity;
    public double linearTolerance;
    public double stepFrequency;
    public double atRestAngularVelocity;
    public double maximumRotation;
    public double maximumTranslation;
    
    @Override
    public final String toString() {
        final StringBuilder sb = new StringBuilder();
        sb.append("Settings[");
        sb.append("StepFrequency=");
        // Doubles print in Double.toString form, so a step frequency of 60 appears as
        // StepFrequency=60.0.
        sb.append(this.stepFrequency);
        sb.append("|");
        sb.append("MaximumTranslation=");
        sb.append(this.maximumTranslation);
        sb.append("|");
        sb.append("MaximumRotation=");
        // Entries without a field here print a fixed literal.
        sb.append(this.maximumRotation);
        sb.append("|");
        sb.append("AutoSleepingEnabled=");
        sb.append(true);
        sb.append("|");
        sb.append("AtRestLinearVelocity=");
        sb.append(this.atRestLinearVelocity);
        sb.append("|");
        sb.append("AtRestAngularVelocity=");
        sb.append(this.atRestAngularVelocity);
        sb.append("|");
        sb.append("AtRestTime=");
        sb.append(0.5);
        sb.append("|");
        sb.append("VelocityConstraintSolverIterations=");
        // The byte iteration counts are widened to int and printed as decimal numbers, so a stored
        // 8 prints as 8.
        sb.append((int)this.velocityConstraintSolverIterations);
        sb.append("|");
        sb.append("PositionConstraintSolverIterations=");
        sb.append((int)this.positionConstraintSolverIterations);
        sb.append("|");
        sb.append("WarmStartingEnabled=");
        sb.append(true);
        sb.append("|");
        sb.append("MaximumWarmStartDistance=");
        sb.append(0.01);
        sb.append("|");
        sb.append("LinearTolerance=");
        sb.append(this.linearTolerance);
        sb.append("|");
        sb.append("AngularTolerance=");
        sb.append(0.03490658503988659);
        sb.append("|");
        sb.append("MaximumLinearCorrection=");
        sb.append(0.2);
        sb.append("|");
        sb.append("MaximumAngularCorrection=");
        sb.append(0.13962634015954636);
        sb.append("|");
        sb.append("Baumgarte=");
        sb.append(0.2);
        sb.append("|");
        sb.append("ContinuousDetectionMode=");
        // Maps continuousDetectionMode 1 to NONE, 2 to BULLETS_ONLY and 3 to ALL. Any other value
        // leaves s null, and StringBuilder then appends the text null.
        String s = null;
        final int continuousDetectionMode = this.continuousDetectionMode;
        if (continuousDetectionMode != 1) {
            if (continuousDetectionMode != 2) {
                if (continuousDetectionMode == 3) {
                    s = "ALL";
                }
            }
            else {
                s = "BULLETS_ONLY";
            }
        }
        else {
            s = "NONE";
        }
        // For mode 2 the string ends with ContinuousDetectionMode=BULLETS_ONLY].
        sb.append(s);
        // The closing bracket directly follows the last entry, with no separator after it.
        sb.append("]");
        return sb.toString();
    }
}
