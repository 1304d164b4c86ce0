package nu.veldezo.event_core.feature.article;

/**
 * GeneralArticleFragment's Hilt injector: the fragment component implements it. The fragment
 * has no injected fields, so the interface declares no member.
 */
public interface GeneralArticleFragment_GeneratedInjector {
}
