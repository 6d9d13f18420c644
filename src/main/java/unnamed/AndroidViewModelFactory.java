/*
 * Creates ViewModel instances: AndroidViewModel subclasses get an Application passed to their
 * constructor, and all other classes go to ViewModelCreation.newInstance. The Application comes
 * from the field set at construction when present, otherwise from the CreationExtras map under
 * applicationKey.
 */
package unnamed;

import android.app.Application;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;

public final class AndroidViewModelFactory extends ViewModelFactory {
	public static AndroidViewModelFactory instance;
	/**
	 * Key under which create(Class, CreationExtras) looks for the Application in
	 * CreationExtras.map when this factory holds none.
	 */
	public static final CreationKey applicationKey = new CreationKey((byte) 13);
	public final Application application;

	public AndroidViewModelFactory(Application application) {
		this.application = application;
	}

	@Override
	public final ViewModel create(Class modelClass) {
		Application app = this.application;
		// With a null application this overload has no other place to get one, so it refuses.
		if (app == null) {
			throw new UnsupportedOperationException(
					"AndroidViewModelFactory constructed with empty constructor works only with " +
							"create(modelClass: Class<T>, extras: CreationExtras)."
			);
		}

		return this.instantiate(modelClass, app);
	}

	@Override
	public final ViewModel create(Class modelClass, CreationExtras extras) {
		// A stored application wins, and the extras are then not read at all.
		if (this.application != null) {
			return this.create(modelClass);
		}

		Application app = (Application) extras.map.get(applicationKey);
		if (app != null) {
			return this.instantiate(modelClass, app);
		}

		// Without any Application, only classes that are not AndroidViewModel subtypes can still
		// be built.
		boolean isAssignable = AndroidViewModel.class.isAssignableFrom(modelClass);
		if (!isAssignable) {
			return ViewModelCreation.newInstance(modelClass);
		} else {
			Assertions.throwIllegalArgument("CreationExtras must have an application by `APPLICATION_KEY`");
		}

		return null;
	}

	public final ViewModel instantiate(Class modelClass, Application application) {
		if (AndroidViewModel.class.isAssignableFrom(modelClass)) {
			try {
				// getConstructor finds only a public constructor whose single parameter is exactly
				// Application; each reflective failure is reported together with the class.
				Constructor<?> cons = modelClass.getConstructor(Application.class);
				Object instance = cons.newInstance(application);
				ViewModel model = (ViewModel) instance;
				return model;
			} catch (NoSuchMethodException e) {
				Assertions.throwRuntimeWithCause("Cannot create an instance of ", modelClass, e);
			} catch (IllegalAccessException e) {
				Assertions.throwRuntimeWithCause("Cannot create an instance of ", modelClass, e);
			} catch (InstantiationException e) {
				Assertions.throwRuntimeWithCause("Cannot create an instance of ", modelClass, e);
			} catch (InvocationTargetException e) {
				Assertions.throwRuntimeWithCause("Cannot create an instance of ", modelClass, e);
			}

			return null;
		} else {
			return ViewModelCreation.newInstance(modelClass);
		}
	}
}
