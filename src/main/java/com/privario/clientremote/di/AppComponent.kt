package com.privario.clientremote.di

/**
 * The application graph as App hands it out: both the normal graph (NormalAppComponent) and the
 * demo graph (DemoAppComponent) are one, and callers that hold the graph through App.component or
 * a ComponentKey reach every entry point of [MainAppComponent] and of the feature components it
 * extends.
 */
interface AppComponent : MainAppComponent
