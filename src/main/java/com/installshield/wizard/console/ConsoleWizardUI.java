/*
 * Runs a wizard on a text console: when the wizard's current bean changes, the panel's console
 * implementation is found or created, shown, and then a numbered navigation prompt loops until the
 * user picks next, back or cancel, which dispatch to doNext, doPrevious or doCancel. Runnable
 * beans report start, stop and state changes here, and these are forwarded to a progress renderer
 * whose console implementation is created on demand. User input requests become text prompts,
 * numbered menus or plain messages. The current panel impl, its event, the skipped panels and the
 * stopped flag are shared across calls. initialize must run before any navigation, since it sets
 * the wizard and the navigation controller.
 */
package com.installshield.wizard.console;

import com.installshield.qjml.PropertyAccessible;
import com.installshield.util.LocaleUtils;
import com.installshield.util.LocalizedStringResolver;
import com.installshield.util.MnemonicString;
import com.installshield.util.OperationRejectedException;
import com.installshield.util.TTYDisplay;
import com.installshield.util.TTYPrompt;
import com.installshield.util.UserInputRequest;
import com.installshield.util.UserInputResponse;
import com.installshield.wizard.AccessibilityMode;
import com.installshield.wizard.DefaultProgressRenderer;
import com.installshield.wizard.NavigatableWizardBean;
import com.installshield.wizard.ProgressRenderer;
import com.installshield.wizard.RunnableWizardBean;
import com.installshield.wizard.RunnableWizardBeanEvent;
import com.installshield.wizard.RunnableWizardBeanListener;
import com.installshield.wizard.Wizard;
import com.installshield.wizard.WizardBean;
import com.installshield.wizard.WizardBeanEvent;
import com.installshield.wizard.WizardBuilder;
import com.installshield.wizard.WizardBuilderSupport;
import com.installshield.wizard.WizardEvent;
import com.installshield.wizard.WizardPanel;
import com.installshield.wizard.WizardTreeIterator;
import com.installshield.wizard.WizardUI;

import java.io.IOException;
import java.util.Locale;
import java.util.Vector;

public class ConsoleWizardUI implements 
    WizardUI, 
    RunnableWizardBeanListener,
    WizardBuilder,
    PropertyAccessible {

    /**
     * Returned by getName.
     */
    private String						name = "console";
	/**
	 * Set by initialize; methods that reach the wizard fail while this is still null.
	 */
	private Wizard						wizard = null;
	private TTYDisplay					tty = new TTYDisplay();
	
	/**
	 * Set in runnableBeanStarted and cleared in runnableBeanStopped; while the bean is non-null,
	 * confirmExit can suspend it and userInputRequested asks it to redraw progress.
	 */
	private ProgressRenderer			currentProgressRenderer = null;
	private RunnableWizardBean			currentRunnableWizardBean = null;
	/**
	 * Set in currentBeanChanged and then used by doNext, doCancel and redisplay, so those assume a
	 * console panel has been shown.
	 */
	private ConsoleWizardPanelImpl		currentConsoleImpl = null;
	private WizardBeanEvent				currentBeanEvent = null;

    /**
     * Created in initialize; holds which navigation choices are offered and the
     * cancel-versus-close mode.
     */
    private ConsoleNavigationController	controller = null;
    	
	/**
	 * Panels whose queryEnter or entered call declined display; doPrevious passes over them, and a
	 * panel leaves this list when it is later entered.
	 */
	private Vector 						skipped = new Vector();
	/**
	 * While true, refreshNavigationOptions hides Next whatever the panel asks for; doPrevious
	 * clears it.
	 */
	private boolean						stopped = false;  
	private boolean accessibilityEnabled=false;
	
	/**
	 * Registers the console package and the startup beans needed for console mode.
	 */
	public void build(WizardBuilderSupport builder) {
        // If putPackage or putClass throws, the error is logged and no startup beans are added.
        try {
            builder.putPackage("com.installshield.wizard.console"); //$NON-NLS$
            builder.putClass(AccessibilityMode.class.getName());
            builder.getWizard().addStartupBean(new ConsoleMode());
            builder.getWizard().addStartupBean(new AccessibilityMode());
        } catch (IOException ioe) {
            builder.logEvent(this, "err", ioe);
        }
	}

	public void clearBusy() {
	}
	
	/**
	 * Confirms that the user wants to exit.
	 */
	protected boolean confirmExit() {
		String strYesString = LocalizedStringResolver.resolve("com.installshield.wizard.i18n.WizardResources", "yes");
		String strNoString = LocalizedStringResolver.resolve("com.installshield.wizard.i18n.WizardResources", "no");
		String title = LocalizedStringResolver.resolve("com.installshield.wizard.i18n.WizardResources", "ConsoleWizardUI.confirmExit");
         
		// A running operation is paused while the question is shown; it is resumed only if this
		// call paused it and the user declines, so on yes it stays suspended while the wizard
		// exits.
		boolean suspendedByUs = suspendCurrentOperation();
		UserInputRequest yesNoRequest = new UserInputRequest(
            title, 
            LocalizedStringResolver.resolve("com.installshield.wizard.i18n.WizardResources", "AWTWizardUI.wantToExit"),
            2, new String[] { strYesString, strNoString }, strNoString);
        
		UserInputResponse resp = userInputRequested(yesNoRequest);
		
		// The reply is matched against the localized yes string; the request's default is the no
		// string.
		boolean confirmed = resp.getResponse().equals(strYesString);
		if (suspendedByUs && !confirmed)
			resumeCurrentOperation();
			
		return confirmed;
	}

	/**
	 * Returns false without touching any state for beans that have no console implementation.
	 */
	public boolean currentBeanChanged(WizardEvent event) {
		WizardBean bean = event.getWizard().getCurrentBean();
		if (!isConsolePanel(bean))
			return false;

		// beanEvt is handed to the panel callbacks here, while a separate event is kept in
		// currentBeanEvent for the later exiting and exited calls.
		WizardBeanEvent beanEvt = new WizardBeanEvent(event, this);
			
		try {
				
			currentConsoleImpl = getConsoleImpl(bean);
			currentBeanEvent = new WizardBeanEvent(event, this);
		
			boolean displayed=true;
			
			// let the bean decide if it should be entered
			if (currentConsoleImpl.getPanel().queryEnter(beanEvt)) {

				// The impl is cached on the panel by getConsoleImpl, so initialization happens
				// once per panel however often it is revisited.
				if (!currentConsoleImpl.isInitialized()) {
					currentConsoleImpl.initialize(beanEvt);
					currentConsoleImpl.setInitialized(true);
				}
				
				skipped.removeElement(bean);
				currentConsoleImpl.getPanel().setEntered(true);
					
				// The panel's entered call can still decline display, in which case nothing is
				// printed and the bean is treated as skipped.
				if (currentConsoleImpl.getPanel().entered(beanEvt)) {
					tty.printLine();
                    tty.printHRule();
					currentConsoleImpl.entered(beanEvt);
					
					// Options are refreshed first so the prompt reflects this panel's navigation
					// bits; displayOptions then blocks until the user picks a navigation action.
					refreshNavigationOptions();
					controller.displayOptions();
				} else {
					displayed=false;
				}
			} else {
				displayed=false;
			}

			if (!displayed) {
				skipped.addElement(bean);
				currentConsoleImpl.getPanel().setEntered(false);
			}
	
			// True is returned for skipped panels as well as displayed ones.
			return true;
		}
		catch (Throwable t) {
			// Any failure while showing the panel ends here: it is logged, the wizard is told to
			// exit with status 1005, and up to 120 seconds are allowed before an Error is thrown.
			wizard.getServices().logEvent(this, "err", t);
		}
		
		// we can only get here if an error occurred -- log it and exit
		wizard.getServices().logEvent(this, "err", "could not display error message panel -- exiting wizard");
		wizard.exit(1005);
		waitForExit(120);
		throw new Error("wizard failed to exit within timeout period");
	}

	public void destroy() {
	}
    public void displayUserMessage(String title, String message, int type) {
        // The response is discarded; only the prompt is shown.
        userInputRequested(new UserInputRequest(title, message, type));
	}

	public void doCancel() {
        
		// exiting is called in both modes, but exited only on the last panel, where cancel acts as
		// close.
		currentConsoleImpl.exiting(currentBeanEvent);
			
		if (controller.getCancelType() == controller.CLOSE) {
			currentConsoleImpl.getPanel().exited(currentBeanEvent);
        }
			
		// On the last panel the wizard exits with status 0 and no question; elsewhere the user is
		// asked, and a yes exits with status 1000 while a no shows the navigation prompt again.
		if (controller.getCancelType() == controller.CLOSE)
			// simply exit
			wizard.exit(0);
		else {
			// confirm and potentially exit
			if (confirmExit())
				wizard.exit(1000);
			else
				// user decided not to exit, redisplay navigation options
				controller.displayOptions();
		}
	}

	public void doNext() {
		currentConsoleImpl.exiting(currentBeanEvent);

		// Once the exit is accepted, the panel is marked exited and not entered; nothing here
		// selects the next bean.
		if(currentConsoleImpl.getPanel().queryExit(currentBeanEvent)) {
			currentConsoleImpl.getPanel().exited(currentBeanEvent);
			currentConsoleImpl.getPanel().setEntered(false);
		} else {
			// exit vetoed -- return to the previous bean
			WizardTreeIterator iter = getWizard().getIterator();
			// When there is no earlier bean, the iterator's begin position is used.
			WizardBean prev = iter.getPrevious(currentConsoleImpl.getPanel());
			if (prev == null)
				prev=iter.begin();

			getWizard().setCurrentBean(prev);
		}
	}

	public void doPrevious() {
 		WizardTreeIterator iter = getWizard().getIterator();
 		WizardBean prevBean;
		// Because && binds tighter than ||, skipped beans are passed over whether or not the begin
		// position has been reached; non-console beans are passed over only before it.
		for (prevBean=iter.getPrevious(getWizard().getCurrentBean());
			 prevBean!=iter.begin() && !isConsolePanel(prevBean) || skipped.contains(prevBean);
			 prevBean=iter.getPrevious(prevBean));
		currentConsoleImpl.getPanel().setEntered(false);

		// The current bean is set to the one before the target panel, not the panel itself. For
		// example, with begin, A, B, C where C is current and B is skipped, the loop stops at A
		// and the current bean becomes the bean before A, which is begin.
		if (prevBean==iter.begin())
			getWizard().setCurrentBean(iter.getNext(prevBean));
		else
			getWizard().setCurrentBean(iter.getPrevious(prevBean));
			
		// Going back clears the stopped state, so Next is offered again on the next refresh.
		if (isStopped())
			setStopped(false);
	}
	/**
	 * Returns the ConsoleWizardPanelImpl instance for the specified object.
	 *
	 * @param bean object that should implement WizardPanel
	 * @return ConsoleWizardPanelImpl instance for panel
	 */
	
	private ConsoleWizardPanelImpl getConsoleImpl(WizardBean bean)
	throws 
		IllegalAccessException,
		InstantiationException {
		
		if (!(bean instanceof WizardPanel))
			throw new Error("bean must extend WizardPanel");
				
		WizardPanel panel = (WizardPanel)bean;
		// A panel may already carry an impl; only a console one is accepted.
		if (panel.getWizardPanelImpl() != null &&
			!(panel.getWizardPanelImpl() instanceof ConsoleWizardPanelImpl))
			throw new Error("unexpected wizard panel impl type");
		
		ConsoleWizardPanelImpl impl = (ConsoleWizardPanelImpl)panel.getWizardPanelImpl();
		// With no impl yet, the class registered under "console" is instantiated by reflection and
		// linked both ways, so later calls reuse this instance.
		if (impl == null) {
			Class implClass = ((WizardPanel)bean).getWizardPanelImpl("console");
			if (implClass != null) {
		
				// instantiate the impl
				impl = (ConsoleWizardPanelImpl)implClass.newInstance();
				impl.setPanel(panel);
				panel.setWizardPanelImpl(impl);
			}
			else
				throw new Error("bean does not support console interface");
		}

		return impl;
	}

	public java.util.Locale getDefaultLocale(java.util.Locale[] locales, java.util.Locale currentLocale) {
		// Delegates with no wizard; the wizard argument is not used by the three-argument form
		// either.
		return getDefaultLocale(locales, currentLocale, null);
	}

	public java.util.Locale getDefaultLocale(java.util.Locale[] locales, java.util.Locale defaultLocale, com.installshield.wizard.Wizard wiz) {
		// let the user pick a locale on the console
		LocaleSelector choice = new LocaleSelector(locales, defaultLocale);
		return choice.getSelectedLocale();
	}
    private ProgressRenderer getDefaultProgressRenderer() {
    	// Renderer and console impl are linked both ways and the impl is given this UI for output.
    	ProgressRenderer renderer = new DefaultProgressRenderer();
    	ConsoleProgressRendererImpl impl = new DefaultProgressRendererConsoleImpl();
    	renderer.setProgressRendererImpl(impl);
    	impl.setConsoleWizardUI(this);
    	impl.setProgressRenderer(renderer);
    	return renderer;
    }

	public String getName() {
		return name;
	}

	public WizardUI getNextUI(com.installshield.wizard.Wizard wiz) {
		// No follow-on UI is offered.
		return null;
	}

	public TTYDisplay getTTY() {
		return tty;
	}

	public Wizard getWizard() {
		return wizard;
	}

	public void initialize(Wizard wiz) {
		if (wiz == null)
			throw new IllegalArgumentException("wizard cannot be null");
		
		wizard = wiz;
		
		// A fresh controller starts with back, next and cancel shown and cancel mode set.
		controller = new ConsoleNavigationController();
	}
	
	public boolean isAccessibilityEnabled() {
		return accessibilityEnabled;
	}
	/**
	 * Returns true if the specified bean is a WizardPanel and supports the console UI interface.
	 *
	 * @param bean the object to inspect
	 * @return true if the specified bean is a WizardPanel and supports the console UI interface
	 */
	private boolean isConsolePanel(WizardBean bean) {
		if (!(bean instanceof WizardPanel))
			return false;
			
		// Only the registered class is checked; nothing is instantiated, unlike getConsoleImpl.
		Class implClass = ((WizardPanel)bean).getWizardPanelImpl("console");
		if (implClass == null)
			return false;
			
        return ConsoleWizardPanelImpl.class.isAssignableFrom(implClass);
	}

	public boolean isNavigationEnabled() {
		// True when any of the three navigation choices is offered; redisplay does not count.
		return (controller.showBack || 
			controller.showNext || 
			controller.showCancel);		
	}

	public boolean isStopped() {
		return stopped;
	}

	public void redisplay() {
		tty.printLine();
		tty.printHRule();
		currentConsoleImpl.redisplay(currentBeanEvent);
	}
	/**
	 * Resets the navigation controller options.
	 */
	private void refreshNavigationOptions() {
		// The current bean is the last panel when the bean after it is the iterator's end
		// position.
		WizardTreeIterator iter = wizard.getIterator();
		WizardBean currentBean = wizard.getCurrentBean();
		
		boolean isLastPanel=
			iter.getNext(currentBean)==iter.end();
			
		// On the last panel cancel becomes close, which changes its label to the finish text and
		// skips the exit question.
		controller.setCancelType(isLastPanel 
			? controller.CLOSE
			: controller.CANCEL);
			
		boolean showNext=false;
		boolean showPrevious=false;
		boolean showCancel=false;
		
		int navOptions = 0;
		
		// A bean that sets no navigation bits, or is not navigatable, gets the default rules
		// below.
		if (wizard.getCurrentBean() instanceof NavigatableWizardBean)
			navOptions = ((NavigatableWizardBean)currentBean).getNavigationOptions();
		
		// By default Next is hidden on the last panel, Previous is shown only when some console
		// panel comes before this one, and Cancel is always shown.
		if (navOptions==0) {
			showNext=!isLastPanel;
				
			if (isLastPanel)
				showPrevious=false;
			else {
				WizardBean prevBean;
				// The loop body is empty; unlike doPrevious it does not pass over skipped panels,
				// and the assignment after it runs once.
				for (prevBean=iter.getPrevious(currentBean);
					prevBean!=iter.begin() && !isConsolePanel(prevBean);
				prevBean=iter.getPrevious(prevBean));
					showPrevious=prevBean!=iter.begin();
			}

			showCancel=true;
		} else {
			// option bits: 1 = back, 2 = next, 4 = cancel
			showPrevious = (navOptions&1)!=0;
			// For example, 6 shows next and cancel but not back, and 5 shows back and cancel but
			// not next.
			showNext = (navOptions&2)!=0;
			showCancel = (navOptions&4)!=0;
		}

		controller.showBack(showPrevious);
		// The stopped flag hides Next under both the default rules and the bean's own bits.
		controller.showNext(!stopped && showNext);
		controller.showCancel(showCancel);
	}
	/**
	 * Resumes the current wizard bean (which should be suspended).
	 */
	private void resumeCurrentOperation() {
		RunnableWizardBean runnable;

		// Throws IllegalStateException if the current bean cannot be resumed.
		WizardBean bean = wizard.getCurrentBean();
		if (bean instanceof RunnableWizardBean)
			runnable = (RunnableWizardBean)bean;
		else
			throw new IllegalStateException("expected current bean to be suspended");

		runnable.resume();
	}

	public void runnableBeanStarted(RunnableWizardBean bean) {

		currentRunnableWizardBean = bean;
		// A bean without its own renderer gets the default one; either way a console impl is
		// ensured before progress starts.
		currentProgressRenderer = bean.getProgressRenderer();
		if (currentProgressRenderer == null)
			currentProgressRenderer = getDefaultProgressRenderer();
		verifyProgressRendererImpl(currentProgressRenderer);
		// Registering here routes the bean's state changes to runnableWizardBeanStateChanged.
		bean.getState().setWizardRunnableListener(this);
		currentProgressRenderer.startProgress();
	}

	public void runnableBeanStopped(RunnableWizardBean bean) {
		// The renderer is ended only once, as the field is cleared straight after.
		if (currentProgressRenderer != null) {
			currentProgressRenderer.endProgress();
			currentProgressRenderer = null;
		}
		currentRunnableWizardBean = null;
	}

	public void runnableWizardBeanStateChanged(RunnableWizardBeanEvent event) {
		if (currentProgressRenderer != null)
			currentProgressRenderer.updateProgress(event.getBean().getState());
	}
	
	public void setAccessibilityEnabled(boolean enabled) {
		accessibilityEnabled=enabled;
		// The TTY gets the same setting so its output follows the mode.
		tty.setAccessibilityEnabled(enabled);
	}

	public void setBusy() {
		setBusy(LocalizedStringResolver.resolve("com.installshield.wizard.i18n.WizardResources", "pleaseWait"));
	}

	public void setBusy(String message) {
		tty.printLine();
		tty.printLine(message);
	}

	public void setNavigationEnabled(boolean enabled) {
		if (enabled)
			refreshNavigationOptions();
		else {
			// With all three hidden, the prompt's default becomes the redisplay option.
			controller.showBack(false);
			controller.showNext(false);
			controller.showCancel(false);
		}
	}

	public void setStopped(boolean stopped) {
		this.stopped = stopped;
	}
	/**
	 * Suspends the currently running WizardRunnable, if present.
	 */
	private boolean suspendCurrentOperation() {
		// Returns true only when a runnable bean exists and accepted suspension;
		// OperationRejectedException means it cannot be suspended, and false is returned.
		if (currentRunnableWizardBean != null) {
			try {
				currentRunnableWizardBean.suspend();
				return true;
			}
			catch (OperationRejectedException e) {
				// operation not suspendable -- proceed as usual
			}
		}
		
		return false;
	}

	public UserInputResponse userInputRequested(UserInputRequest request) {

		// wait briefly before prompting
		synchronized (this) {
			try {
				wait(200);
			}
			catch (InterruptedException e) {
			}
		}

		// display the input request and get a response

		tty.printLine();

        UserInputResponse resp = new UserInputResponse();
        
		boolean textEntered = false;
		// request types that ask for text input
        if (request.getType() == 5 ||
			request.getType() == 7 ||
			request.getType() == 6 ||
			request.getType() == 8 ||
			request.getType() == 9) {
			
            TTYPrompt text = new TTYPrompt();
            // Mnemonic markers are removed from the prompt, and any text value on the request
            // becomes the default answer.
            text.setText(MnemonicString.stripMn(request.getPrompt()));
            
            if (request.getTextValue() != null) {
                text.setDefaultValue(request.getTextValue());
            }
            
            tty.printLine();
            resp.setResponseText(tty.prompt(text));
            textEntered = true;
            tty.printLine();
        }
        
        // Two or more options become a numbered menu answered by 1-based index. For example,
        // options yes and no with default no give defaultIndex 1 and default answer 2, and a reply
        // of 2 returns options[1]; with no matching default the default answer is 0.
        if (request.getResponseOptions() != null && request.getResponseOptions().length > 1) {	
			int defaultIndex = -1;
			
            String[] opts = new String[request.getResponseOptions().length];
            for (int i = 0; i < opts.length; i++) {
			
				String opt = MnemonicString.stripMn(request.getResponseOptions()[i].toString());
                	
                // The default is matched against the raw option, not the mnemonic-stripped label.
                if (request.getResponseOptions()[i].equals(request.getDefaultResponse())) {
                	defaultIndex=i;
                }
                
                    opts[i] = opt;
            }
            
            TTYPrompt prompt = new TTYPrompt();
			// When text was already asked for, the prompt is not repeated above the menu.
			if (!textEntered)
				prompt.setText(request.getPrompt());
            
			prompt.setOptions(opts);
            prompt.setDefaultValue(defaultIndex+1);
            prompt.setPromptForOptionIndex(true);
            
            int iresp = tty.promptInt(prompt);
            resp.setResponse(request.getResponseOptions()[iresp - 1]);
        }
		else if (request.getResponseOptions() != null && request.getResponseOptions().length == 1) {
			
			// A single option is shown alongside the prompt and returned without asking.
			String opt = MnemonicString.stripMn(request.getResponseOptions()[0].toString());
		
			tty.printMessage(request.getPrompt(), opt);
			resp.setResponse(request.getResponseOptions()[0]);
		}
		else {
			// With no options the prompt is printed and the request's default response is
			// returned.
			tty.printLine(request.getPrompt());
            
			resp.setResponse(request.getDefaultResponse());
		}
        
		if (currentRunnableWizardBean != null) {
			// Asks the running bean to redraw its progress after the prompt output.
			currentRunnableWizardBean.getState().setRedisplayProgress(true);
		}
        
		return resp;
	}
	/**
	 * Verifies that the specified ProgressRenderer has a ConsoleProgressRendererImpl,
	 * creating one if none is set.
	 */
	private void verifyProgressRendererImpl(ProgressRenderer impl) {
		// if the progress renderer impl has been set, make sure it's ours
		if (impl.getProgressRendererImpl() != null && 
			!(impl.getProgressRendererImpl() instanceof ConsoleProgressRendererImpl))
			throw new Error("unexpected progress renderer impl type");

		ConsoleProgressRendererImpl progBar = 
			(ConsoleProgressRendererImpl)
				impl.getProgressRendererImpl();
		
		// create a console impl for the renderer
		if (progBar == null) {
			// Creation uses the currentProgressRenderer field, which runnableBeanStarted passes in
			// as impl; any failure is swallowed, with the stack trace printed only when the
			// is.debug system property is set.
			try {
				Class implClazz = currentProgressRenderer.getProgressRendererImpl("console");
				if (implClazz != null) {
					progBar = (ConsoleProgressRendererImpl)implClazz.newInstance();
					progBar.setProgressRenderer(currentProgressRenderer);
					progBar.setConsoleWizardUI(this);
					currentProgressRenderer.setProgressRendererImpl(progBar);
				}
			}
			catch (Throwable t) {
                if (System.getProperty("is.debug") != null) { //$NON-NLS$
                    t.printStackTrace();
                }
			}
		}
	}
    
    
    private void waitForExit(int timeOutInSeconds) {
		synchronized (this) {
			try {
				// The wait ends after the timeout unless another thread notifies on this object or
				// interrupts.
				wait(timeOutInSeconds * 1000);
			}
			catch (InterruptedException e) {
			}
		}
    }
    
    /**
     * Holds which navigation choices are offered and runs the prompt that dispatches them; choices
     * are typed as 1 for next, 2 for back, 3 for cancel and 4 for redisplay.
     */
    class ConsoleNavigationController {
        public final int CANCEL = 1;
    	public final int CLOSE = 2;
        
    	private final String NEXT_OPTION = "1"; //$NON-NLS$
    	private final String BACK_OPTION = "2"; //$NON-NLS$
    	private final String CANCEL_OPTION = "3"; //$NON-NLS$
    	private final String REDISPLAY_OPTION = "4"; //$NON-NLS$
        
		private int cancelType = CANCEL;
        
        private boolean showBack = true;
        private boolean showNext = true;
		private boolean showCancel = true;
		
        /**
         * Returns at once when the wizard has finished; otherwise it prompts until a navigation
         * choice is made.
         */
        public void displayOptions() {
            
    		if (getWizard().isFinished())
    			return;
    			
            boolean redisplay;
    		int attempts = 0;
			
            String invalidMsg = "$L(com.installshield.wizard.i18n.WizardResources,ConsoleWizardUI.invalidMsg)"; //$NON-NLS$
			    
            do {
               tty.printLine();
               String response = tty.prompt(getNavigationString(), getDefaultOption());
               // A hidden choice fails its check and falls through to the invalid-input branch,
               // which prompts again.
               if (response.equals(BACK_OPTION) && showBack) {
                  doPrevious();
                  redisplay = false;
               }
               else
               if (response.equals(NEXT_OPTION) && showNext) {
                  doNext();
                  redisplay = false;
               }
               else
               if (response.equals(CANCEL_OPTION) && showCancel) {
                  doCancel();
                  redisplay = false;
               }
               else
               if (response.equals(REDISPLAY_OPTION)) {
                  // Redisplaying the panel keeps the loop going so the choices are asked again.
                  redisplay();
                  redisplay = true;
               }
               else {
                  tty.printLine();
                  tty.printLine(wizard.getServices().resolveString(invalidMsg));
                  redisplay = true;
               }
            } while (redisplay);
        }
        
		public int getCancelType() {
			return cancelType;
		}
		
        private String getDefaultOption() {
            // The suggested answer goes to the first offered choice in the order next, back,
            // cancel, with redisplay last.
            if (showNext)
                return NEXT_OPTION;

            if (showBack)
                return BACK_OPTION;

            if (showCancel)
                return CANCEL_OPTION;

			return REDISPLAY_OPTION;
        }
        
        private String getNavigationString() {
            String pressMsg = "$L(com.installshield.wizard.i18n.WizardResources,ConsoleWizardUI.press)"; //$NON-NLS$
            String backMsg = "$L(com.installshield.wizard.i18n.WizardResources,ConsoleWizardUI.backMsg,2)"; //$NON-NLS$
            String nextMsg = "$L(com.installshield.wizard.i18n.WizardResources,ConsoleWizardUI.nextMsg,1)"; //$NON-NLS$
            String cancelMsg = "";
            // Option 3 keeps its number but reads as finish on the last panel and as cancel
            // elsewhere.
            if(cancelType==CLOSE) {
                cancelMsg = "$L(com.installshield.wizard.i18n.WizardResources,ConsoleWizardUI.finishMsg,3)"; //$NON-NLS$
            } else {
                cancelMsg = "$L(com.installshield.wizard.i18n.WizardResources,ConsoleWizardUI.cancelMsg,3)"; //$NON-NLS$
            }
            
            String redisplayMsg = "$L(com.installshield.wizard.i18n.WizardResources,ConsoleWizardUI.redisplayMsg,4)"; //$NON-NLS$
        
            Vector opts = new Vector(4);
            // Entries are added in the order next, back, cancel, then redisplay, which is always
            // present.
            if (showNext) {
                opts.addElement(wizard.getServices().resolveString(nextMsg));
            }
            if (showBack) {
                opts.addElement(wizard.getServices().resolveString(backMsg));
            }
            if (showCancel) {
                opts.addElement(wizard.getServices().resolveString(cancelMsg));
            }	
            opts.addElement(wizard.getServices().resolveString(redisplayMsg));
            String result = wizard.getServices().resolveString(pressMsg) + " "; //$NON-NLS$
            // With all four shown as A, B, C and D, and P and O the resolved press and or texts,
            // the result is "P A, B, C O D": no separator before the first, commas before middle
            // items and the or text before the last.
            for (int i = 0; i < opts.size(); i++) {
                // Empty resolved strings are left out, but separators are chosen by position in
                // the vector, not by how many entries are non-empty.
                if ( ((String) opts.elementAt(i)).length() > 0 ) {
					if (i > 0 && i < opts.size() - 1) {
                        result = result + ", "; //$NON-NLS$
					}
                    else if (i == opts.size() - 1) {

                        result = result
                            + " " 
							+ wizard.getServices().resolveString(
								"$L(com.installshield.wizard.i18n.WizardResources, ConsoleWizardUI.or)"
							)
                            + " ";
                    }
                    result = result + opts.elementAt(i);
                }
            }
            
            return result;
        }
		
		public void setCancelType(int cancelType) {
			this.cancelType = cancelType;		
		}
        
        public void showBack(boolean showBack) {
            this.showBack = showBack;
        }
        
        public void showCancel(boolean showCancel) {
            this.showCancel=showCancel;
        }
        
        public void showNext(boolean showNext) {
            this.showNext=showNext;
        }
    }
    
    
    /**
     * Asks the user for a language on the console during construction and keeps the chosen locale.
     */
    private class LocaleSelector {
        private ConsoleChoice choice;
        private Locale[] available;
        private Locale selectedLocale;
    	public LocaleSelector(Locale[] locales, Locale selectedLocale) {
    		available=locales;
    		this.selectedLocale=selectedLocale;
    		
    		choice = new ConsoleChoice();
    		choice.setCaption(LocalizedStringResolver.resolve("com.installshield.wizardx.i18n.WizardXResources", "ChoiceComponent.caption"));

    		String[] strAvailableLocales = new String[locales.length];
    		// Stays -1 when the given default locale is not among the offered ones.
    		int defaultIndex = -1;
    		for (int i = 0; i < locales.length; ++i) {
    			strAvailableLocales[i] = LocaleUtils.getLocaleDisplayName(locales[i]);
    			if (selectedLocale.equals(locales[i]))
    				defaultIndex = i;
    		}
    		choice.setOptions(strAvailableLocales);
    		choice.setMultiSelect(false);
    		choice.setSelected(defaultIndex);	

            tty.printLine();
            tty.printHRule();
            tty.printLine(MnemonicString.stripMn(LocalizedStringResolver.resolve("com.installshield.wizard.i18n.WizardResources", "AWTWizardUI.selectLanguage")));
            tty.printLine();
            choice.consoleInteraction(tty);
            // The choice's selected index picks the locale from the same array the labels were
            // built from.
            this.selectedLocale= available[choice.getSelectedIndex()];
    		
    	}
    	public Locale getSelectedLocale() {
    		return selectedLocale;
    	}
    }
}
