package chat

/**
 * The helper the chat SDK's onboarding (OnboardingStateSecond) is built with (OnboardingFactory).
 * No file in the tree calls a member of it, so it holds nothing.
 */
class OnboardingHelper
