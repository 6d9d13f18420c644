/*
 * Creates view-model instances from a class. The type-reference path and the context-taking path
 * both drop the context and end in createForClass, which delegates to EffectRunner.newInstance.
 */
package unnamed;

public class DefaultProviderFactory implements ProviderFactory {
   public static DefaultProviderFactory INSTANCE;

   @Override
   public ViewModelInstance createForClassWithContext(Class modelClass, CreationContext context) {
      return this.createForClass(modelClass);
   }

   @Override
   public ViewModelInstance createForClass(Class modelClass) {
      return EffectRunner.newInstance(modelClass);
   }

   @Override
   public final ViewModelInstance createForType(ClassReference type, CreationContext context) {
      Class javaClass = type.jClass;
      // Throws NullPointerException when the reference carries no class.
      javaClass.getClass();
      return this.createForClassWithContext(javaClass, context);
   }
}
