/*
 * Closing cancels the job held in the host context; when the context has no job, close does
 * nothing.
 */
package unnamed;

public final class ScopeCloseable implements AutoCloseable, TaskScope {
   public final ScopeContext host;

   public ScopeCloseable(ScopeContext host) {
      this.host = host;
   }

   @Override
   public final void close() {
      JobHandle job = (JobHandle)this.host.get(ContextKeys.JOB);
      if (job != null) {
         job.cancel(null);
      }
   }

   @Override
   public final ScopeContext getHost() {
      return this.host;
   }
}
