/*
 * Declares the dependency-injection component tree for the application. The root SingletonC lists
 * builder modules whose subcomponents form a chain: singleton, then activity-retained and service,
 * then activity and view-model under activity-retained, then fragment and view under activity,
 * then view-with-fragment under fragment. Each builder module binds its subcomponent's own Builder
 * to the framework's generic builder type, so framework managers can create child components by
 * asking the parent through an entry point interface. Injector interfaces on a component mark
 * which app classes get their fields filled from that component.
 */
package com.selravik.kompis;

import com.selravik.kompis.visualsearch.injection.AppModule;
import com.selravik.kompis.visualsearch.presentation.ui.DorreviaSearchFragment_GeneratedInjector;
import com.selravik.kompis.visualsearch.presentation.ui.VisualSearchActivity_GeneratedInjector;
import com.selravik.kompis.visualsearch.presentation.ui.VisualSearchResultFragment_GeneratedInjector;
import com.selravik.kompis.visualsearch.presentation.viewmodal.DorreviaSearchViewModel_HiltModules;
import com.selravik.kompis.visualsearch.presentation.viewmodal.VisualSearchResultViewModel_HiltModules;

import dagger.Binds;
import dagger.Component;
import dagger.Module;
import dagger.Subcomponent;
import dagger.hilt.android.components.ActivityComponent;
import dagger.hilt.android.components.ActivityRetainedComponent;
import dagger.hilt.android.components.FragmentComponent;
import dagger.hilt.android.components.ServiceComponent;
import dagger.hilt.android.components.ViewComponent;
import dagger.hilt.android.components.ViewModelComponent;
import dagger.hilt.android.components.ViewWithFragmentComponent;
import dagger.hilt.android.flags.FragmentGetContextFix;
import dagger.hilt.android.flags.HiltWrapper_FragmentGetContextFix_FragmentGetContextFixModule;
import dagger.hilt.android.internal.builders.ActivityComponentBuilder;
import dagger.hilt.android.internal.builders.ActivityRetainedComponentBuilder;
import dagger.hilt.android.internal.builders.FragmentComponentBuilder;
import dagger.hilt.android.internal.builders.ServiceComponentBuilder;
import dagger.hilt.android.internal.builders.ViewComponentBuilder;
import dagger.hilt.android.internal.builders.ViewModelComponentBuilder;
import dagger.hilt.android.internal.builders.ViewWithFragmentComponentBuilder;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.lifecycle.HiltViewModelFactory;
import dagger.hilt.android.internal.lifecycle.HiltWrapper_DefaultViewModelFactories_ActivityModule;
import dagger.hilt.android.internal.lifecycle.HiltWrapper_HiltViewModelFactory_ActivityCreatorEntryPoint;
import dagger.hilt.android.internal.lifecycle.HiltWrapper_HiltViewModelFactory_ViewModelModule;
import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.android.internal.managers.HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedComponentBuilderEntryPoint;
import dagger.hilt.android.internal.managers.HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedLifecycleEntryPoint;
import dagger.hilt.android.internal.managers.HiltWrapper_ActivityRetainedComponentManager_LifecycleModule;
import dagger.hilt.android.internal.managers.HiltWrapper_SavedStateHandleModule;
import dagger.hilt.android.internal.managers.ServiceComponentManager;
import dagger.hilt.android.internal.managers.ViewComponentManager;
import dagger.hilt.android.internal.modules.ApplicationContextModule;
import dagger.hilt.android.internal.modules.HiltWrapper_ActivityModule;
import dagger.hilt.android.scopes.ActivityRetainedScoped;
import dagger.hilt.android.scopes.ActivityScoped;
import dagger.hilt.android.scopes.FragmentScoped;
import dagger.hilt.android.scopes.ServiceScoped;
import dagger.hilt.android.scopes.ViewModelScoped;
import dagger.hilt.android.scopes.ViewScoped;
import dagger.hilt.components.SingletonComponent;
import dagger.hilt.internal.GeneratedComponent;

import javax.inject.Singleton;

/**
 * Holder only: every component and builder module is a nested type, and the private constructor
 * keeps the outer class from being instantiated.
 */
public final class IkeaApplication_HiltComponents {
  private IkeaApplication_HiltComponents() {
  }

  /**
   * Declaring ServiceC as a subcomponent here makes it a child of whichever component installs
   * this module; SingletonC does.
   */
  @Module(
      subcomponents = IkeaApplication_HiltComponents.ServiceC.class
  )
  abstract interface ServiceCBuilderModule {
    /**
     * Lets code that asks for the generic ServiceComponentBuilder receive ServiceC's builder
     * without knowing the concrete type.
     */
    @Binds
    ServiceComponentBuilder bind(IkeaApplication_HiltComponents.ServiceC.Builder builder);
  }

  /**
   * Installed in SingletonC, so every activity-retained component is created from the singleton
   * component.
   */
  @Module(
      subcomponents = IkeaApplication_HiltComponents.ActivityRetainedC.class
  )
  abstract interface ActivityRetainedCBuilderModule {
    @Binds
    ActivityRetainedComponentBuilder bind(IkeaApplication_HiltComponents.ActivityRetainedC.Builder builder);
  }

  /**
   * Installed in ActivityRetainedC, so each activity component can reach bindings of its retained
   * parent and of the singleton root.
   */
  @Module(
      subcomponents = IkeaApplication_HiltComponents.ActivityC.class
  )
  abstract interface ActivityCBuilderModule {
    @Binds
    ActivityComponentBuilder bind(IkeaApplication_HiltComponents.ActivityC.Builder builder);
  }

  /**
   * Also installed in ActivityRetainedC, so view-model components are siblings of activity
   * components rather than children of them.
   */
  @Module(
      subcomponents = IkeaApplication_HiltComponents.ViewModelC.class
  )
  abstract interface ViewModelCBuilderModule {
    @Binds
    ViewModelComponentBuilder bind(IkeaApplication_HiltComponents.ViewModelC.Builder builder);
  }

  /**
   * Installed in ActivityC: views attached directly to an activity get components from here, not
   * from a fragment.
   */
  @Module(
      subcomponents = IkeaApplication_HiltComponents.ViewC.class
  )
  abstract interface ViewCBuilderModule {
    @Binds
    ViewComponentBuilder bind(IkeaApplication_HiltComponents.ViewC.Builder builder);
  }

  /**
   * Installed in ActivityC, making each fragment component a child of its host activity's
   * component.
   */
  @Module(
      subcomponents = IkeaApplication_HiltComponents.FragmentC.class
  )
  abstract interface FragmentCBuilderModule {
    @Binds
    FragmentComponentBuilder bind(IkeaApplication_HiltComponents.FragmentC.Builder builder);
  }

  /**
   * Installed in FragmentC, so views inside a fragment can see fragment-scoped bindings as well as
   * activity ones.
   */
  @Module(
      subcomponents = IkeaApplication_HiltComponents.ViewWithFragmentC.class
  )
  abstract interface ViewWithFragmentCBuilderModule {
    @Binds
    ViewWithFragmentComponentBuilder bind(IkeaApplication_HiltComponents.ViewWithFragmentC.Builder builder);
  }

  /**
   * Has no modules, so it only exposes bindings inherited from FragmentC and the components above
   * it; ViewScoped bindings get one instance per component.
   */
  @ViewScoped
  @Subcomponent
  public abstract static class ViewWithFragmentC implements ViewWithFragmentComponent,
      GeneratedComponent {
    @Subcomponent.Builder
    abstract interface Builder extends ViewWithFragmentComponentBuilder {
    }
  }

  /**
   * Implementing both fragment injector interfaces means those two fragments are field-injected
   * from this component; the entry points let the framework fetch the fragment's view-model
   * factory and the builder for view-with-fragment components.
   */
  @FragmentScoped
  @Subcomponent(
      modules = ViewWithFragmentCBuilderModule.class
  )
  public abstract static class FragmentC implements DorreviaSearchFragment_GeneratedInjector,
      VisualSearchResultFragment_GeneratedInjector, FragmentComponent,
      DefaultViewModelFactories.FragmentEntryPoint, ViewComponentManager.ViewWithFragmentComponentBuilderEntryPoint,
      GeneratedComponent {
    @Subcomponent.Builder
    abstract interface Builder extends FragmentComponentBuilder {
    }
  }

  /**
   * Same scope as ViewWithFragmentC but a child of ActivityC, so it cannot see fragment-scoped
   * bindings.
   */
  @ViewScoped
  @Subcomponent
  public abstract static class ViewC implements ViewComponent, GeneratedComponent {
    @Subcomponent.Builder
    abstract interface Builder extends ViewComponentBuilder {
    }
  }

  /**
   * The BindsModule entries supply the two view models to this component, and HiltViewModelFactory
   * pulls them out through ViewModelFactoriesEntryPoint when a view model is requested.
   */
  @ViewModelScoped
  @Subcomponent(
      modules = {
          DorreviaSearchViewModel_HiltModules.BindsModule.class,
          VisualSearchResultViewModel_HiltModules.BindsModule.class,
          HiltWrapper_HiltViewModelFactory_ViewModelModule.class
      }
  )
  public abstract static class ViewModelC implements ViewModelComponent,
      HiltViewModelFactory.ViewModelFactoriesEntryPoint, GeneratedComponent {
    @Subcomponent.Builder
    abstract interface Builder extends ViewModelComponentBuilder {
    }
  }

  /**
   * Only VisualSearchActivity is injected from here; the entry points let the framework obtain the
   * activity's view-model factory and the builders for its fragment and view children.
   */
  @ActivityScoped
  @Subcomponent(
      modules = {
          FragmentCBuilderModule.class,
          ViewCBuilderModule.class,
          HiltWrapper_ActivityModule.class,
          HiltWrapper_DefaultViewModelFactories_ActivityModule.class
      }
  )
  public abstract static class ActivityC implements VisualSearchActivity_GeneratedInjector,
      ActivityComponent, DefaultViewModelFactories.ActivityEntryPoint, HiltWrapper_HiltViewModelFactory_ActivityCreatorEntryPoint,
      FragmentComponentManager.FragmentComponentBuilderEntryPoint, ViewComponentManager.ViewComponentBuilderEntryPoint,
      GeneratedComponent {
    @Subcomponent.Builder
    abstract interface Builder extends ActivityComponentBuilder {
    }
  }

  /**
   * The KeyModule entries sit here, one level above ViewModelC, so the set of injectable
   * view-model keys is known before any view-model component is built; the saved-state module
   * feeds the handle those view models receive.
   */
  @ActivityRetainedScoped
  @Subcomponent(
      modules = {
          HiltWrapper_ActivityRetainedComponentManager_LifecycleModule.class,
          ActivityCBuilderModule.class,
          ViewModelCBuilderModule.class,
          DorreviaSearchViewModel_HiltModules.KeyModule.class,
          VisualSearchResultViewModel_HiltModules.KeyModule.class,
          HiltWrapper_SavedStateHandleModule.class
      }
  )
  public abstract static class ActivityRetainedC implements ActivityRetainedComponent,
      ActivityComponentManager.ActivityComponentBuilderEntryPoint, HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedLifecycleEntryPoint,
      GeneratedComponent {
    @Subcomponent.Builder
    abstract interface Builder extends ActivityRetainedComponentBuilder {
    }
  }

  /**
   * Installs no modules and implements no injector interface, so it exposes only inherited
   * bindings.
   */
  @ServiceScoped
  @Subcomponent
  public abstract static class ServiceC implements ServiceComponent, GeneratedComponent {
    @Subcomponent.Builder
    abstract interface Builder extends ServiceComponentBuilder {
    }
  }

  /**
   * The only top-level component: AppModule and the application context module supply app-wide
   * bindings, and Singleton-scoped bindings live as long as this component instance.
   */
  @Component(
      modules = {
          ApplicationContextModule.class,
          AppModule.class,
          ActivityRetainedCBuilderModule.class,
          ServiceCBuilderModule.class,
          HiltWrapper_FragmentGetContextFix_FragmentGetContextFixModule.class
      }
  )
  @Singleton
  public abstract static class SingletonC implements IkeaApplication_GeneratedInjector,
      FragmentGetContextFix.FragmentGetContextFixEntryPoint, HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedComponentBuilderEntryPoint,
      ServiceComponentManager.ServiceComponentBuilderEntryPoint, SingletonComponent,
      GeneratedComponent {
  }
}
